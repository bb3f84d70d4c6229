/*
 * Stand-in for media3's HlsMediaPlaylist.ServerControl: the server's EXT-X-SERVER-CONTROL
 * attributes.
 */
package unnamed;

public final class ServerControl {
}
