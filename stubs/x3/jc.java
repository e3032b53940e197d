/*
 * Stand-in for datatransport's Logging: c gives the log tag, b logs an error, a a debug message.
 */
package x3;

import android.util.Log;

public final class jc {
    private jc() {
    }

    public static String c(String tag) {
        return "TRuntime." + tag;
    }

    public static void b(String tag, String message, Throwable error) {
        String logTag = c(tag);
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, error);
        }
    }

    public static void a(String tag, String format, Object argument) {
        String logTag = c(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, argument));
        }
    }
}
