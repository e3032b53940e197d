/*
 * Stand-in for camera-pipe's capture session controller (pendingJob: the job still running).
 */
package camerapipe;

public final class SessionController {
    public Object pendingJob;
}
