/* Stand-in for the scanner plugin's collector: b is the list items are added to. */
package m6;

import java.util.ArrayList;
import java.util.List;

public class d {
    public final List b = new ArrayList();
}
