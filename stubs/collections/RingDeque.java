/* Stand-in for kotlin.collections.ArrayDeque, a resizable-array deque (addLast appends). */
package collections;

import java.util.ArrayDeque;

public class RingDeque<E> extends ArrayDeque<E> {
}
