/* Stand-in for kotlin.text.Regex with its compiled Java pattern readable as U. */
package z7;

import java.util.regex.Pattern;

public final class Regex {
    public final Pattern U;

    public Regex(String pattern) {
        this.U = Pattern.compile(pattern);
    }
}
