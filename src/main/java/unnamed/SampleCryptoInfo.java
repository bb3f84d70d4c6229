/*
 * Per-sample fields for size, offset, flags and clear block count, plus a MediaCodec.CryptoInfo
 * created with each instance.
 */
package unnamed;

import android.media.MediaCodec;

public final class SampleCryptoInfo {
    public int clearBlockCount;
    public final MediaCodec.CryptoInfo encryptionInfo = new android.media.MediaCodec.CryptoInfo();
    public int flags;
    public long offset;
    public int size;
}
