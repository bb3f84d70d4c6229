/*
 * Stands in for a shrunk library type given as NativeCrashHandler's unused owner; none of
 * its members is called.
 */
package unnamed;

public interface CrashHandlerOwner {
}
