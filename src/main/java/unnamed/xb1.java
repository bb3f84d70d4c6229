/*
 * A regular expression match under its shrunk name (Kotlin's MatcherMatchResult): the matcher
 * after a successful match and the text it matched in. P gives the group values.
 */
package unnamed;

import java.util.regex.Matcher;

public final class xb1 {
    public final Matcher matcher;
    public final CharSequence input;

    public xb1(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public oo1 P() {
        return new oo1(matcher);
    }
}
