/* Stand-in for the scanner plugin's method handler: e0 is its MobileScanner. */
package h6;

public class x_2 {
    public final s_2 e0;

    public x_2(s_2 e0) {
        this.e0 = e0;
    }
}
