/*
 * Stand-in for Guava's CharMatcher.is(char): matches one character.
 */
package unnamed;

public final class SingleCharMatcher extends BaseCharMatcher {
    public final char match;

    public SingleCharMatcher(char match) {
        this.match = match;
    }

    @Override
    public boolean matches(char c) {
        return c == match;
    }
}
