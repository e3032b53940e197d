/*
 * Stand-in for Play-services TaskExecutors: a is the main-thread executor.
 */
package e4;

public final class l_2 {
    public static final j0.f_2 a = new j0.f_2();

    private l_2() {
    }
}
