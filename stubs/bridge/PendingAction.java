/*
 * Stand-in for CameraX's CameraRepository release listener (kind 12): once a camera is released it
 * leaves the repository's releasing set, and the last one completes the deinit completer.
 */
package bridge;

public final class PendingAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PendingAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        f0.o0_2 repository = (f0.o0_2) first;
        synchronized (repository.a) {
            repository.c.remove(second);
            if (repository.c.isEmpty()) {
                repository.e.a(null);
                repository.e = null;
                repository.d = null;
            }
        }
    }
}
