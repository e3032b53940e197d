/* Stand-in for the owner token a kotlinx.coroutines Mutex is locked with. */
package sync;

public class LockOwner {
}
