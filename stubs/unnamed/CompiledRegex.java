/*
 * Stands in for kotlin.text.Regex: a compiled pattern, nativePattern the java.util.regex form.
 */
package unnamed;

import java.util.regex.Pattern;

public final class CompiledRegex {
    public final Pattern nativePattern;

    public CompiledRegex(String pattern) {
        this.nativePattern = Pattern.compile(pattern);
    }
}
