/*
 * Holds one immutable snapshot of a playback position: the window and period identifiers, their
 * indices, the media entry, the playback and content positions in milliseconds, and the ad group
 * and ad indices. Every field is final and set only by the constructor, which checks both indices
 * first. equals and hashCode cover the same nine fields, so two snapshots are equal exactly when
 * every field matches. toString gives a short summary that adds the content position and ad
 * indices only while an ad group is set.
 */
package unnamed;

import java.util.Objects;

/** Describes a playback position within a media item and a period. */
public final class PositionInfo {

  static {
    MediaUtil.keysOf(0, 1, 2, 3, 4);
    MediaUtil.toRadixString(5);
    MediaUtil.toRadixString(6);
  }

  /** Identifies the window, may be {@code null}. */
  public final Object manifest;

  /** The media item index. */
  public final int mediaItemIndex;

  /** The media item, may be {@code null}. */
  public final MediaEntry mediaItem;

  /** Identifies the period, may be {@code null}. */
  public final Object periodUid;

  /** The period index. */
  public final int periodIndex;

  /** The playback position. */
  public final long positionMs;

  /** The content position. */
  public final long contentPositionMs;

  /** The ad group index, or -1 if unset. */
  public final int adGroupIndex;

  /** The index of the ad within the ad group. */
  public final int adIndex;

  public PositionInfo(
      Object windowUid,
      int mediaItemIndex,
      MediaEntry mediaItem,
      Object periodUid,
      int periodIndex,
      long positionMs,
      long contentPositionMs,
      int adGroupIndex,
      int adIndex) {
    // Both indices must be zero or more, and the checks run before any field is assigned.
    Checks.checkArgument(mediaItemIndex >= 0);
    Checks.checkArgument(periodIndex >= 0);
    this.manifest = windowUid;
    this.mediaItemIndex = mediaItemIndex;
    this.mediaItem = mediaItem;
    this.periodUid = periodUid;
    this.periodIndex = periodIndex;
    this.positionMs = positionMs;
    this.contentPositionMs = contentPositionMs;
    this.adGroupIndex = adGroupIndex;
    this.adIndex = adIndex;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PositionInfo that = (PositionInfo) o;
    // The primitive fields are compared first and the three object fields through Objects.equals,
    // which treats two nulls as equal.
    return mediaItemIndex == that.mediaItemIndex
        && periodIndex == that.periodIndex
        && positionMs == that.positionMs
        && contentPositionMs == that.contentPositionMs
        && adGroupIndex == that.adGroupIndex
        && adIndex == that.adIndex
        && Objects.equals(mediaItem, that.mediaItem)
        && Objects.equals(manifest, that.manifest)
        && Objects.equals(periodUid, that.periodUid);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal snapshots always get identical
    // hash codes.
    return Objects.hash(
        manifest,
        mediaItemIndex,
        mediaItem,
        periodUid,
        periodIndex,
        positionMs,
        contentPositionMs,
        adGroupIndex,
        adIndex);
  }

  @Override
  public String toString() {
    // "mediaItem=" prints the index, not the MediaEntry: index 0, period 1, position 500 and
    // adGroupIndex -1 give "mediaItem=0, period=1, pos=500".
    StringBuilder builder =
        new StringBuilder()
            .append("mediaItem=")
            .append(mediaItemIndex)
            .append(", period=")
            .append(periodIndex)
            .append(", pos=")
            .append(positionMs);
    // -1 marks no ad group, so contentPos, adGroup and ad are appended only for ad positions.
    if (adGroupIndex != -1) {
      builder.append(", contentPos=").append(contentPositionMs);
      builder.append(", adGroup=").append(adGroupIndex).append(", ad=").append(adIndex);
    }
    return builder.toString();
  }
}
