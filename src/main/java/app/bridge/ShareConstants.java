/*
 * Holds the share target package names and the pattern for acceptable PDF file names.
 */
package app.bridge;

import java.util.List;

public abstract class ShareConstants {

    public static final List SHARE_TARGET_PACKAGES = kotlin.collections.ArraysKt.asList(new String[]{"com.whatsapp", "com.whatsapp.w4b"});
    public static final z7.Regex PDF_FILE_PATTERN = new z7.Regex("[A-Za-z0-9_.-]+\\.pdf");
}
