/* Stand-in for the scanner plugin's "no camera bound" error. */
package h6;

public class d0_2 extends Exception {
}
