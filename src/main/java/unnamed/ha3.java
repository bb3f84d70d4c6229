/*
 * Unit under its shrunk name: ha3.a is Unit.INSTANCE.
 */
package unnamed;

public final class ha3 {
    public static final Unit a = Unit.INSTANCE;
}
