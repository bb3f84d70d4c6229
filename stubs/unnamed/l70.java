/*
 * Stands in for a shrunk library type (l70) given as NativeCrashHandler's unused owner; none of
 * its members is called.
 */
package unnamed;

public interface l70 {
}
