/* Stand-in for the scanner plugin's DetectionSpeed. */
package i6;

public enum c_2 {
    NORMAL
}
