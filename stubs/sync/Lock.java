/* Stand-in for kotlinx.coroutines' Mutex: unlock(owner) releases it. */
package sync;

public interface Lock {
    void unlock(Object owner);
}
