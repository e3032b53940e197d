/* Stand-in for Kotlin's CollectionsKt under its shrunk names, handed on to kotlin-stdlib. */
package f7;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    // toList
    public static List y(Iterable items) {
        return CollectionsKt.toList(items);
    }

    // toMutableList
    public static List A(Iterable items) {
        return CollectionsKt.toMutableList(items);
    }

    // toSet
    public static Set C(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    // items + element
    public static List r(Object element, Iterable items) {
        return CollectionsKt.plus(items, element);
    }

    // first + second
    public static List s(Iterable first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    // toList
    public static List u(Iterable items) {
        return CollectionsKt.toList(items);
    }

    // takeLast
    public static List w(int count, List items) {
        return CollectionsKt.takeLast(items, count);
    }

    // contains
    public static boolean j(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }

    // single
    public static Object t(List items) {
        return CollectionsKt.single(items);
    }

    // first
    public static Object l(List items) {
        return CollectionsKt.first(items);
    }

    // drop(1): every element but the first
    public static List k(List items) {
        return CollectionsKt.drop(items, 1);
    }

    public static Collection toCollection(Iterable items, Collection destination) {
        return CollectionsKt.toCollection(items, destination);
    }
}
