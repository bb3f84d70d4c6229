/*
 * MapUtils under its shrunk name (Kotlin's MapsKt): io1.c(pairs) is MapUtils.c, a map of the pairs.
 */
package unnamed;

public final class io1 extends MapUtils {
}
