/*
 * Stands in for Firebase's ComponentFactory: makes a component's instance from
 * the container that holds its dependencies.
 */
package unnamed;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
