/*
 * Stand-in for media3's MediaCodecAdapter under its shrunk name: the codec a renderer drives.
 */
package unnamed;

public final class fp1 {
}
