/*
 * Stand-in for an outside library's registrar that registrations are handed to.
 */
package unnamed;

public interface Registrar {
}
