/*
 * Stands in for Firebase's ComponentContainer, handed to every component factory;
 * its callers read it through ComponentContainerImpl.
 */
package unnamed;

public interface ComponentContainer {
}
