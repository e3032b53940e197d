/* Stand-in for an item the scanner plugin collects into a list. */
package h6;

public class y_2 {
}
