/*
 * Single-method function type mapping one object to another.
 */
package unnamed;

public interface Transform {
    Object apply(Object obj);
}
