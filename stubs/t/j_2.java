package t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import x.b_2;

/**
 * Stand-in for the Kotlin runtime's collection helpers, under the minified names the plug-in
 * calls.
 */
public final class j_2 {
    private j_2() {
    }

    /** The elements of both, first then second, in one new list. */
    public static List u(Iterable first, Iterable second) {
        ArrayList list = new ArrayList();
        for (Object element : first) {
            list.add(element);
        }
        for (Object element : second) {
            list.add(element);
        }
        return list;
    }

    /** The same as u, for a collection followed by an iterable. */
    public static List v(Collection first, Iterable second) {
        return u(first, second);
    }

    /** The collection's size, or the default for an iterable of unknown size. */
    public static int g(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    /** One element of the collection, picked with the given random source. */
    public static Object w(Collection collection, Random random) {
        if (collection.isEmpty()) {
            throw new java.util.NoSuchElementException("Collection is empty.");
        }
        List list = collection instanceof List ? (List) collection : new ArrayList(collection);
        return list.get(random.nextInt(list.size()));
    }

    /**
     * Joins the elements into a string. Each bit of mask, from the lowest, puts one argument from
     * the separator to the transform back to its default: ", ", "", "", no limit, "..." and none.
     */
    public static String s(Iterable elements, CharSequence separator, CharSequence prefix, CharSequence postfix,
                           int limit, CharSequence truncated, b_2 transform, int mask, Object marker) {
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 8) != 0) limit = -1;
        if ((mask & 16) != 0) truncated = "...";
        if ((mask & 32) != 0) transform = null;
        StringBuilder builder = new StringBuilder(prefix);
        int count = 0;
        for (Object element : elements) {
            if (limit >= 0 && count == limit) {
                builder.append(separator).append(truncated);
                break;
            }
            if (count++ > 0) {
                builder.append(separator);
            }
            builder.append(transform != null ? transform.c(element) : element);
        }
        return builder.append(postfix).toString();
    }
}
