/*
 * Stands in for a factory keyed by class: whether it makes objects of a class, and the object it
 * makes.
 */
package unnamed;

public interface ClassFactory {
    CreatedObject unreachable(Class cls);

    boolean supports(Class cls);
}
