/*
 * Stand-in for media3's RtspHeaders.Builder: header values in the order added, several per name.
 * owner is the object that the builder was handed to.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class HeaderBuilder {
    public final LinkedHashMap<String, List<String>> values;
    public Object owner;

    public HeaderBuilder(int expectedSize) {
        this.values = new LinkedHashMap<>(expectedSize);
    }

    /** Starts a request's or reply's headers: CSeq, User-Agent and, when there is one, Session. */
    public HeaderBuilder(String userAgent, String sessionId, int cseq) {
        this(12);
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderBuilder add(String name, String value) {
        values.computeIfAbsent(RtspHeaders.normalize(name.trim()), key -> new ArrayList<>()).add(value.trim());
        return this;
    }

    /** Adds "Name: value" lines; a line without a colon is refused. */
    public HeaderBuilder addAll(List<String> lines) {
        for (String line : lines) {
            int colon = line.indexOf(':');
            Checks.checkArgument(colon > 0);
            add(line.substring(0, colon), line.substring(colon + 1));
        }
        return this;
    }
}
