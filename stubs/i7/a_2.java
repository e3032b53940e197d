/* Stand-in for the Thread subclass of Kotlin's thread { }: its run() invokes the block. */
package i7;

public final class a_2 extends Thread {
    private final s7.a_2 block;

    public a_2(s7.a_2 block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.a();
    }
}
