/*
 * Completion callback handed to the background reminder reschedule; kind 2, the one the activity
 * uses, does nothing when the job finishes.
 */
package support;

public final class ResultHolder implements s7.a_2 {
    public final int kind;

    public ResultHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a() {
        return e7.n_2.a;
    }
}
