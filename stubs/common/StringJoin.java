/* Stand-in for a shrinker-outlined StringBuilder tail: appends two texts, then builds the string. */
package common;

public final class StringJoin {
    public static String finish(StringBuilder builder, String value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }
}
