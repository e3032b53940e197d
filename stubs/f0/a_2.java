/* Stand-in for CameraX LiveDataObservable's observer wrapper: b is the wrapped observer. */
package f0;

public class a_2 {
    public final Observer b;

    public a_2(Observer b) {
        this.b = b;
    }

    public interface Observer {
        void onError(Throwable error);

        void q(Object value);
    }
}
