/*
 * Stand-in for Play-services Tasks.forException: a task already failed with the exception.
 */
package util;

import tasks.AsyncResultSource;

public final class TaskUtils {
    private TaskUtils() {
    }

    public static e4.j_2 forException(Exception exception) {
        AsyncResultSource source = new AsyncResultSource();
        source.a(exception);
        return source.result;
    }
}
