/* Stand-in for CameraX StreamSpec-style config: c.a() gives its stream use case. */
package f0;

public class r2_2 {
    public final UseCaseValue c;

    public r2_2(UseCaseValue c) {
        this.c = c;
    }

    public interface UseCaseValue {
        Object a();
    }
}
