/*
 * Stand-in for datatransport's SynchronizationGuard.CriticalSection: b runs the guarded work.
 */
package a3;

public interface b_2 {
    Object b();
}
