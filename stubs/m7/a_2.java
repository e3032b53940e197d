/* Stand-in for Kotlin's EnumEntries: the list of an enum's constants. */
package m7;

import java.util.List;

public interface a_2 extends List<Enum> {
}
