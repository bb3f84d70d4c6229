/*
 * Stand-in for media3's SessionDescriptionParser: the "x=value" lines of an SDP body, by type in
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Only groups SDP line values by their type letter, unlike media3, which builds a
 * SessionDescription with media descriptions.
 */
public final class SessionBodyParser {
    private SessionBodyParser() {
    }

    public static LinkedHashMap<String, List<String>> parse(String body) throws RtspParseException {
        LinkedHashMap<String, List<String>> lines = new LinkedHashMap<>();
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw RtspParseException.create("Malformed SDP line: " + line, null);
            }
            lines.computeIfAbsent(line.substring(0, 1), type -> new ArrayList<>()).add(line.substring(2));
        }
        if (!lines.containsKey("v")) {
            throw RtspParseException.create("Missing SDP version", null);
        }
        return lines;
    }
}
