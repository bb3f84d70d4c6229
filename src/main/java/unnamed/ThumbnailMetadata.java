/*
 * Wraps a single thumbnail presentation time, in microseconds, as a metadata entry whose equality
 * and hash depend only on that time.
 */
package unnamed;

/** Thumbnail metadata. */
public final class ThumbnailMetadata implements MetadataEntry {
  /** The presentation time of the thumbnail, in microseconds. */
  public final long presentationTimeUs;

  public ThumbnailMetadata(long presentationTimeUs) {
    this.presentationTimeUs = presentationTimeUs;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    ThumbnailMetadata other = (ThumbnailMetadata) obj;
    return this.presentationTimeUs == other.presentationTimeUs;
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in Hashes.hashLong of the time with multiplier 31, so equal times
    // give equal hashes, matching equals.
    int result = 17;
    result = 31 * result + Hashes.hashLong(presentationTimeUs);
    return result;
  }

  @Override
  public String toString() {
    return "ThumbnailMetadata: presentationTimeUs=" + presentationTimeUs;
  }

}
