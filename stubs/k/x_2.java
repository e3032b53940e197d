/* Stand-in for a shrinker-outlined StringBuilder tail: appends a number and a text, then builds the string. */
package k;

public final class x_2 {
    public static String q(StringBuilder builder, int value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }
}
