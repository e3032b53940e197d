/*
 * Holds the share target package names and the pattern for acceptable PDF file names.
 */
package app.bridge;

import java.util.List;

public abstract class ShareConstants {

    public static final List SHARE_TARGET_PACKAGES = kotlin.collections.ArraysKt.asList(new String[]{"com.whatsapp", "com.whatsapp.w4b"});
    public static final kotlin.text.Regex PDF_FILE_PATTERN = new kotlin.text.Regex("[A-Za-z0-9_.-]+\\.pdf");
}
