/*
 * Stand-in for media3's MediaCodecAdapter: the codec a renderer drives.
 */
package unnamed;

public final class MediaCodecAdapter {
}
