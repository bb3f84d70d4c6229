/*
 * Stand-in for CameraX's DynamicRange: an encoding (1 SDR, 3 HLG) and a bit depth.
 */
package unnamed;

public final class ProfileKey {
    public static final ProfileKey SDR = new ProfileKey(1, 8);
    public static final ProfileKey HLG_10_BIT = new ProfileKey(3, 10);

    public final int encoding;
    public final int bitDepth;

    public ProfileKey(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
