/*
 * Stands in for Guava's CharMatcher: decides, char by char, which characters it matches.
 */
package unnamed;

public abstract class BaseCharMatcher {
    public abstract boolean matches(char c);
}
