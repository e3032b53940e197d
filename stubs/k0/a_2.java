/* Stand-in for the futures library's AsyncFunction: apply(input) gives a future. */
package k0;

public interface a_2 {
    h4.a_2 apply(Object input);
}
