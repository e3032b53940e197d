/*
 * Stand-in for Firebase Messaging's WithinAppServiceConnection.BindRequest: b completes when the
 * request's intent has been handled.
 */
package t5;

import tasks.AsyncResultSource;

public final class f0_2 {
    public final AsyncResultSource b = new AsyncResultSource();
}
