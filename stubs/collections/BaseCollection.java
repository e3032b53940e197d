/* Stand-in for kotlin.collections.AbstractCollection, the read-only collection base. */
package collections;

import java.util.AbstractCollection;

public abstract class BaseCollection<E> extends AbstractCollection<E> {
}
