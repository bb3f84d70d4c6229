/*
 * Stand-in for Guava's RegularImmutableList, the FixedList that builders and parsers hand out;
 * NONE and EMPTY are the empty one.
 */
package unnamed;

public final class Effects extends FixedList {
    public static final Effects NONE = new Effects(new Object[0]);
    public static final Effects EMPTY = NONE;

    public Effects(Object[] items) {
        super(items);
    }
}
