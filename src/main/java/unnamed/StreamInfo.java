/*
 * Immutable value describing one stream: its position range and length, segments, source URI,
 * audio and subtitle tracks, protection data, encryption key and IV, sequence range and tag. The
 * constructor passes the track lists through FixedList.copyOf and drmInit through
 * FixedList.sortedCopyOf with SortOrder(11). segments is stored as the caller's list, so later
 * changes to that list show up here. equals and hashCode cover all twenty fields, so two instances
 * match only when every field does.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StreamInfo {

  public final long startPosition;
  public final long endPosition;
  public final long duration;
  public final long contentLength;
  public final List segments;
  public final String playlistId;
  public final Uri primaryUri;
  public final Uri fallbackUri;
  public final long timeOffset;
  public final FixedList audioTracks;
  public final FixedList subtitleTracks;
  public final Effects drmInit;
  public final boolean encrypted;
  public final String encryptionKey;
  public final String encryptionIv;
  public final long firstSequence;
  public final long lastSequence;
  public final String tag;
  public final boolean live;
  public final long targetDuration;

  public StreamInfo(
      String playlistId, Uri primaryUri, Uri fallbackUri,
      long startPosition, long endPosition, long duration, long contentLength,
      ArrayList segments, boolean live, long targetDuration, long timeOffset,
      ArrayList audioTracks, ArrayList subtitleTracks,
      ArrayList drmInit, boolean encrypted,
      String encryptionKey, String encryptionIv,
      long firstSequence, long lastSequence,
      String tag) {
    // exactly one of the two URIs is set
    Checks.checkArgument((primaryUri == null || fallbackUri == null)
        && (primaryUri != null || fallbackUri != null));
    // The check above throws before any field is set when both URIs or neither are given.
    this.playlistId = playlistId;
    this.primaryUri = primaryUri;
    this.fallbackUri = fallbackUri;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    this.duration = duration;
    this.contentLength = contentLength;
    this.segments = segments;
    this.live = live;
    this.targetDuration = targetDuration;
    this.timeOffset = timeOffset;
    this.audioTracks = FixedList.copyOf(audioTracks);
    this.subtitleTracks = FixedList.copyOf(subtitleTracks);
    this.drmInit = FixedList.sortedCopyOf(new SortOrder(11), drmInit);
    this.encrypted = encrypted;
    this.encryptionKey = encryptionKey;
    this.encryptionIv = encryptionIv;
    this.firstSequence = firstSequence;
    this.lastSequence = lastSequence;
    this.tag = tag;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StreamInfo)) return false;
    StreamInfo v = (StreamInfo) o;
    // Primitive fields are compared first, before the Objects.equals calls for references; list
    // fields compare through their own equals.
    return startPosition == v.startPosition
        && endPosition == v.endPosition
        && duration == v.duration
        && contentLength == v.contentLength
        && live == v.live
        && targetDuration == v.targetDuration
        && timeOffset == v.timeOffset
        && encrypted == v.encrypted
        && firstSequence == v.firstSequence
        && lastSequence == v.lastSequence
        && Objects.equals(playlistId, v.playlistId)
        && Objects.equals(primaryUri, v.primaryUri)
        && Objects.equals(fallbackUri, v.fallbackUri)
        && Objects.equals(segments, v.segments)
        && Objects.equals(audioTracks, v.audioTracks)
        && Objects.equals(subtitleTracks, v.subtitleTracks)
        && Objects.equals(drmInit, v.drmInit)
        && Objects.equals(encryptionKey, v.encryptionKey)
        && Objects.equals(encryptionIv, v.encryptionIv)
        && Objects.equals(tag, v.tag);
  }

  @Override
  public int hashCode() {
    // Uses the same twenty fields as equals, so equal instances hash equally; primitive fields are
    // boxed by Objects.hash.
    return Objects.hash(
        playlistId, primaryUri, fallbackUri, startPosition, endPosition, duration, contentLength,
        segments, live, targetDuration, timeOffset, audioTracks, subtitleTracks, drmInit, encrypted,
        encryptionKey, encryptionIv, firstSequence, lastSequence, tag);
  }
}
