/*
 * Stand-in for Play-services RuntimeExecutionException: wraps a task's failure.
 */
package e4;

public class h_2 extends RuntimeException {
    public h_2(Throwable cause) {
        super(cause);
    }
}
