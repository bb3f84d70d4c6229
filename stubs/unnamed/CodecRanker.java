/*
 * Stands in for media3's MediaCodecUtil.ScoreProvider: a score for a codec, higher sorts first.
 */
package unnamed;

public interface CodecRanker {
    int rankCodec(Object codec);
}
