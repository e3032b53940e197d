/* Stand-in for Kotlin's Intrinsics null-check failure: throws NullPointerException. */
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {
    public static void fail() {
        Intrinsics.throwJavaNpe();
    }
}
