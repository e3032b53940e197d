/* Stand-in for Kotlin's closeFinally(Closeable, Throwable), handed on to kotlin-stdlib. */
package x3;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class lb {
    public static void a(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
