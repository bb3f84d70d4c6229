/*
 * Stands in for Firebase's ComponentContainer (shrunk to x20), handed to every component factory;
 * its callers read it through ke.
 */
package unnamed;

public interface x20 {
}
