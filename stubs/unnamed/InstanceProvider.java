/*
 * Stand-in for javax.inject.Provider, as the generated dependency graphs use it: get() makes (or
 * hands back) one object of a binding.
 */
package unnamed;

public interface InstanceProvider {
    Object get();
}
