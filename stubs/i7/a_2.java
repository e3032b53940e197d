/* Stand-in for the Thread subclass of Kotlin's thread { }: its run() invokes the block. */
package i7;

import kotlin.jvm.functions.Function0;

public final class a_2 extends Thread {
    private final Function0 block;

    public a_2(Function0 block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.invoke();
    }
}
