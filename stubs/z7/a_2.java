/* Stand-in for kotlin.text.Charsets: b is US-ASCII. */
package z7;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset b = Charsets.US_ASCII;
}
