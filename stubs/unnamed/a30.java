/*
 * Stands in for Firebase's ComponentFactory (shrunk to a30): makes a component's instance from
 * the container that holds its dependencies.
 */
package unnamed;

public interface a30 {
    Object create(x20 container);
}
