/*
 * Stand-in for media3's RtspMessageUtil: RTSP message lines, method names and the header values
 * the client reads (Public, Session, WWW-Authenticate) and the user info of an rtsp:// URI.
 * Methods are numbered 1 ANNOUNCE to 12 TEARDOWN in alphabetical order.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RtspParser {
    /** A status line; group 1 is the status code. */
    public static final Pattern RESPONSE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    /** A request line; group 1 is the RTSP version, group 2 the URI. */
    public static final Pattern REQUEST_PATTERN = Pattern.compile("(?=.* RTSP/(\\d\\.\\d)$)[A-Z_]+ (.*) RTSP/\\d\\.\\d");
    public static final String HEADER_SEPARATOR = "\r\n";

    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private RtspParser() {
    }

    public static String methodName(int method) {
        Checks.checkArgument(method > 0 && method < METHODS.length);
        return METHODS[method];
    }

    /** Only version 1.0 is spoken. */
    public static void checkVersion(String version) {
        Checks.checkArgument("1.0".equals(version));
    }

    /** The methods that a Public header lists, known ones only; none for a missing header. */
    public static List<Integer> parsePublic(String header) {
        ArrayList<Integer> methods = new ArrayList<>();
        if (header == null) {
            return methods;
        }
        for (String name : header.split(",\\s?")) {
            for (int method = 1; method < METHODS.length; method++) {
                if (METHODS[method].equals(name.trim())) {
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    /** "id;timeout=30" gives the id and 30000 ms; without a timeout, 60000 ms. */
    public static SessionInfo parseSession(String header) throws RtspParseException {
        Matcher matcher = SESSION.matcher(header);
        if (!matcher.matches()) {
            throw RtspParseException.create("Invalid Session header: " + header, null);
        }
        String timeout = matcher.group(2);
        try {
            return new SessionInfo(matcher.group(1), timeout == null ? 60000L : Integer.parseInt(timeout) * 1000L);
        } catch (NumberFormatException e) {
            throw RtspParseException.create("Invalid Session header: " + header, e);
        }
    }

    /** A Basic (scheme 1) or Digest (scheme 2) challenge with its quoted parameters. */
    public static AuthChallenge parseAuth(String header) throws RtspParseException {
        int space = header.indexOf(' ');
        String scheme = space < 0 ? header : header.substring(0, space);
        int kind = scheme.equalsIgnoreCase("Basic") ? 1 : scheme.equalsIgnoreCase("Digest") ? 2 : 0;
        if (kind == 0) {
            throw RtspParseException.create("Unsupported authentication scheme: " + header, null);
        }
        Matcher param = AUTH_PARAM.matcher(space < 0 ? "" : header.substring(space + 1));
        String realm = null;
        String nonce = null;
        String opaque = "";
        while (param.find()) {
            String name = param.group(1);
            if (name.equalsIgnoreCase("realm")) {
                realm = param.group(2);
            } else if (name.equalsIgnoreCase("nonce")) {
                nonce = param.group(2);
            } else if (name.equalsIgnoreCase("opaque")) {
                opaque = param.group(2);
            }
        }
        if (realm == null || (kind == 2 && nonce == null)) {
            throw RtspParseException.create("Invalid WWW-Authenticate header: " + header, null);
        }
        return new AuthChallenge(kind, realm, nonce, opaque);
    }

    /** The user name and password of the URI's user info, or null when it has none. */
    public static RtspUri parseUri(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        int colon = userInfo.indexOf(':');
        return new RtspUri(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    /** The request line, one "Name: value" line per header value, a blank line and the body. */
    public static FixedList serializeRequest(RtspRequest request) {
        ResponseBuilder lines = new ResponseBuilder(16);
        lines.appendLine(methodName(request.method) + " " + request.uri + " RTSP/1.0");
        for (Map.Entry<String, List<String>> header : request.headers.map.map.entrySet()) {
            for (String value : header.getValue()) {
                lines.appendLine(header.getKey() + ": " + value);
            }
        }
        lines.appendLine("");
        lines.appendLine(request.body);
        return lines.build();
    }
}
