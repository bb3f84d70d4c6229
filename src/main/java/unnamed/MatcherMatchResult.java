/*
 * A regular expression match (Kotlin's MatcherMatchResult): the matcher after a successful match
 * and the text it matched in. getGroupValues gives the group values.
 */
package unnamed;

import java.util.regex.Matcher;

public final class MatcherMatchResult {
    public final Matcher matcher;
    public final CharSequence input;

    public MatcherMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public GroupValues getGroupValues() {
        return new GroupValues(matcher);
    }
}
