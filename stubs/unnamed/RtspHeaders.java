/*
 * Stand-in for media3's RtspHeaders: a message's headers, looked up by name in any case.
 */
package unnamed;

import java.util.List;

public final class RtspHeaders {
    private static final String[] NAMES = {"Accept", "Authorization", "Content-Base", "Content-Length", "Content-Location",
            "Content-Type", "CSeq", "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent",
            "WWW-Authenticate"};

    public final HeaderMultimap map;

    public RtspHeaders(HeaderBuilder builder) {
        this.map = new HeaderMultimap(builder.values);
    }

    /** The standard spelling of a known header name, given in any case; other names as given. */
    public static String normalize(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }

    /** The last value of the header, or null. */
    public String get(String name) {
        List values = map.getAll(normalize(name));
        return values.isEmpty() ? null : (String) values.get(values.size() - 1);
    }
}
