/* Stand-in for a kotlinx.coroutines job that can be failed: l(cause) completes it with the cause. */
package b8;

public interface e1_2 {
    void l(Throwable cause);
}
