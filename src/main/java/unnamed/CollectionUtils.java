/*
 * Reads and copies of collections: first elements, copies to new lists and sets, take and drop,
 * sorting, intersection, concatenation and joining to text. Results are new collections; the
 * inputs are left as they are, except where a method names its target. CollectionHelpers
 * reaches the same logic under another name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class CollectionUtils {
    /** The first element; an empty list or collection throws NoSuchElementException. */
    public static <T> T first(Iterable<? extends T> items) {
        if (items instanceof List) {
            List<? extends T> list = (List<? extends T>) items;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(0);
        }
        Iterator<? extends T> iterator = items.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return iterator.next();
    }

    public static <T> T firstElement(Iterable<? extends T> items) {
        return first(items);
    }

    /** The first element, or null when there is none. */
    public static <T> T firstOrNull(Iterable<? extends T> items) {
        if (items instanceof List) {
            List<? extends T> list = (List<? extends T>) items;
            return list.isEmpty() ? null : list.get(0);
        }
        Iterator<? extends T> iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /** True when some element equals element (null matching null). */
    public static boolean contains(Iterable<?> items, Object element) {
        if (items instanceof Collection) {
            return ((Collection<?>) items).contains(element);
        }
        for (Object item : items) {
            if (Equality.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsElement(Iterable<?> items, Object element) {
        return contains(items, element);
    }

    /** A new ArrayList of the elements in iteration order. */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        ArrayList<T> list = new ArrayList<>(Iterables.sizeOrDefault(items, 10));
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    /** A new LinkedHashSet of the elements, keeping the first occurrence's order. */
    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        LinkedHashSet<T> set = new LinkedHashSet<>(MapUtils.mapCapacity(Iterables.sizeOrDefault(items, 12)));
        for (T item : items) {
            set.add(item);
        }
        return set;
    }

    /** The numbers as a long array, in order. */
    public static long[] toLongArray(Collection<? extends Number> numbers) {
        long[] array = new long[numbers.size()];
        int index = 0;
        for (Number number : numbers) {
            array[index++] = number.longValue();
        }
        return array;
    }

    /** Adds every element of source to target, which is returned. */
    public static <T, C extends Collection<? super T>> C addAll(Iterable<? extends T> source, C target) {
        for (T item : source) {
            target.add(item);
        }
        return target;
    }

    /** The elements of first that are also in second, as a new set in first's order. */
    public static <T> Set<T> intersect(Iterable<? extends T> first, Iterable<?> second) {
        Set<T> set = toSet(first);
        set.retainAll(second instanceof Collection ? (Collection<?>) second : toList(second));
        return set;
    }

    /** A new list of first's elements followed by second's. */
    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        ArrayList<T> list = new ArrayList<>(first);
        for (T item : second) {
            list.add(item);
        }
        return list;
    }

    /** The first count elements (all of them when there are fewer); a negative count throws. */
    public static <T> List<T> takeFirst(int count, Iterable<? extends T> items) {
        checkCount(count);
        ArrayList<T> list = new ArrayList<>();
        if (count == 0) {
            return list;
        }
        for (T item : items) {
            list.add(item);
            if (list.size() == count) {
                break;
            }
        }
        return list;
    }

    /** The elements after the first count; a negative count throws. */
    public static <T> List<T> drop(int count, Iterable<? extends T> items) {
        checkCount(count);
        ArrayList<T> list = new ArrayList<>();
        int index = 0;
        for (T item : items) {
            if (index++ >= count) {
                list.add(item);
            }
        }
        return list;
    }

    private static void checkCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
    }

    /** A new list of the elements sorted by comparator; equal elements keep their order. */
    public static <T> List<T> sorted(Iterable<? extends T> items, Comparator<? super T> comparator) {
        List<T> list = toList(items);
        list.sort(comparator);
        return list;
    }

    /** Removes from list every element that predicate accepts; true when any was removed. */
    public static <T> boolean removeAll(List<T> list, Predicate<? super T> predicate) {
        return list.removeIf(predicate);
    }

    /**
     * Joins the elements into one text: prefix, the elements (each through transform when one is
     * given, else as its text) with separator between them, then postfix. defaults marks the
     * arguments left at their defaults: 1 separator (", "), 2 prefix (""), 4 postfix (""), 32
     * transform (none); a null argument also takes its default. For example, ["a", "b"] with ";"
     * and 62 gives "a;b".
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
                                          CharSequence postfix, Function<? super T, ? extends CharSequence> transform, int defaults) {
        CharSequence sep = (defaults & 1) != 0 || separator == null ? ", " : separator;
        CharSequence start = (defaults & 2) != 0 || prefix == null ? "" : prefix;
        CharSequence end = (defaults & 4) != 0 || postfix == null ? "" : postfix;
        Function<? super T, ? extends CharSequence> mapper = (defaults & 32) != 0 ? null : transform;
        StringBuilder builder = new StringBuilder(start);
        int count = 0;
        for (T item : items) {
            if (count++ > 0) {
                builder.append(sep);
            }
            if (mapper != null) {
                builder.append(mapper.apply(item));
            } else {
                builder.append(item);
            }
        }
        return builder.append(end).toString();
    }
}
