/* Stand-in for Kotlin's thread(name = ..., block = ...): starts a named thread running the block. */
package tasks;

import i7.a_2;

import kotlin.jvm.functions.Function0;

public final class BackgroundTasks {
    public static a_2 start(String name, Function0 block) {
        a_2 thread = new a_2(block);
        thread.setName(name);
        thread.start();
        return thread;
    }
}
