/*
 * Immutable value holding a video's width, height, duration in seconds and audio flag, with
 * equality, hashing and text built from all four fields.
 */
package unnamed;

public final class VideoInfo {
  public final int width;
  public final int height;
  public final double durationSeconds;
  public final boolean hasAudio;

  public VideoInfo(int width, int height, double durationSeconds, boolean hasAudio) {
    this.width = width;
    this.height = height;
    this.durationSeconds = durationSeconds;
    this.hasAudio = hasAudio;
  }


  @Override
  public final boolean equals(Object other) {
    if (this == other) { return true; }
    if (!(other instanceof VideoInfo)) { return false; }

    VideoInfo typed = (VideoInfo) other;
    if (this.width != typed.width) { return false; }
    if (this.height != typed.height) { return false; }
    // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, in line with
    // Double.hashCode.
    if (Double.compare(this.durationSeconds, typed.durationSeconds) != 0) { return false; }
    if (this.hasAudio != typed.hasAudio) { return false; }
    return true;
  }


  @Override
  public final int hashCode() {
    int result = Integer.hashCode(this.width);
    // Fields are folded in declaration order with multiplier 31, so equal objects always get equal
    // hashes.
    result = 31 * result + Integer.hashCode(this.height);
    result = 31 * result + Double.hashCode(this.durationSeconds);
    result = 31 * result + Boolean.hashCode(this.hasAudio);
    return result;
  }


  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    // The text starts with the label Facts, not the class name.
    builder.append("Facts(width=").append(this.width).append(", height=").append(this.height)
        .append(", durationSeconds=").append(this.durationSeconds).append(", hasAudio=")
        .append(this.hasAudio).append(")");
    return builder.toString();
  }
}
