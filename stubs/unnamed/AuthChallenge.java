/*
 * Stand-in for media3's RtspAuthenticationInfo: a server's Basic (scheme 1) or Digest (scheme 2)
 * challenge, answered with an Authorization header value (RFC 2617).
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AuthChallenge {
    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthChallenge(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    public String authorizationHeader(RtspUri credentials, Uri uri, int method) throws ParserException {
        if (scheme == 1) {
            byte[] pair = (credentials.username + ":" + credentials.password).getBytes(StandardCharsets.UTF_8);
            return "Basic " + Base64.encodeToString(pair, Base64.NO_WRAP);
        }
        try {
            String ha1 = md5(credentials.username + ":" + realm + ":" + credentials.password);
            String ha2 = md5(RtspParser.methodName(method) + ":" + uri);
            String response = md5(ha1 + ":" + nonce + ":" + ha2);
            String header = "Digest username=\"" + credentials.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                    + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
            return opaque.isEmpty() ? header : header + ", opaque=\"" + opaque + "\"";
        } catch (NoSuchAlgorithmException e) {
            throw new ParserException("MD5 is not available", e);
        }
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
