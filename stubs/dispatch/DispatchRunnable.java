/*
 * Stand-in for FirebaseMessaging's getToken body (kind 4, the only kind used): on the messaging
 * executor it makes the token of first (a FirebaseMessaging) and completes second (a
 * TaskCompletionSource) with it or with the failure.
 */
package dispatch;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.AsyncResultSource;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        AsyncResultSource source = (AsyncResultSource) second;
        try {
            source.b(((FirebaseMessaging) first).blockingGetToken());
        } catch (Exception e) {
            source.a(e);
        }
    }
}
