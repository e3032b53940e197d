/*
 * Reports one fixed error code and message to the callback when run, chosen by errorKind: 0 for
 * the invoice PDF, 1 for an invalid reminder schedule, and any other value for a failed schedule
 * update. InvoiceShareTask posts it with runOnUiThread.
 */
package app.bridge;

public final class ErrorReportRunnable implements Runnable {

    public final int errorKind;
    public final v6.n_2 callback;

    public ErrorReportRunnable(v6.n_2 result, int kind) {
        this.errorKind = kind;
        this.callback = result;
    }

    @Override
    public final void run() {
        switch (this.errorKind) {
            case 0:
                this.callback.c("INVOICE_PDF_FAILED", "Could not prepare the invoice PDF.", null);
                break;
            case 1:
                this.callback.c("INVALID_REMINDERS", "The reminder schedule is invalid.", null);
                break;
            default:
                this.callback.c("REMINDERS_UNAVAILABLE", "Could not update the reminder schedule.", null);
                break;
        }
    }
}
