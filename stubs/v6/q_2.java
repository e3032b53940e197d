/*
 * Stand-in for datatransport's WorkScheduler: e schedules an upload for a transport context.
 */
package v6;

public interface q_2 {
    void e(s2.i_2 context, int attempt, boolean force);
}
