/* Stand-in for Kotlin's Result.Failure: the failed outcome, holding its exception. */
package e7;

import java.io.Serializable;

public final class h_2 implements Serializable {
    public final Throwable exception;

    public h_2(Throwable exception) {
        this.exception = exception;
    }
}
