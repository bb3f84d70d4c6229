/*
 * Character matcher that rejects every char. The shared NONE instance prints "CharMatcher.none()"
 * from toString.
 */
package unnamed;

public final class NoneCharMatcher extends BaseCharMatcher {
    public static final NoneCharMatcher NONE;
    public final String description;

    static {
        String description = "CharMatcher.none()";

        NONE = new NoneCharMatcher(description);
    }

    public NoneCharMatcher(String str) {

        super();
        this.description = str;
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }

    @Override
    public final String toString() {

        return this.description;
    }
}
