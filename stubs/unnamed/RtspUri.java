/*
 * Stand-in for media3's RtspAuthUserInfo: the user name and password carried in an rtsp:// URI.
 */
package unnamed;

public final class RtspUri {
    public final String username;
    public final String password;

    public RtspUri(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
