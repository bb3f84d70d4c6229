/*
 * Holds an ordered, immutable list of track groups with value equality and a cached hash.
 * Duplicate groups are reported but kept.
 */
package unnamed;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY;
    public int hashCodeCache;
    public final FixedList tracks;
    public final int length;

    static {
        // Shared instance for the case with no track groups.
        EMPTY = new TrackGroupArray(new TrackGroup[0]);
        MediaUtil.toRadixString(0);
    }

    public TrackGroupArray(TrackGroup ... trackGroups) {
        this.tracks = FixedList.copyOf(trackGroups);
        this.length = trackGroups.length;
        int first = 0;
        while (first < this.tracks.size) {
            // Compares every pair, so for A, B, A one error is logged for the pair (0, 2), and the
            // array still holds all three groups.
            for (int second = first + 1; second < this.tracks.size; ++second) {
                boolean same = ((TrackGroup)this.tracks.get(first)).equals(this.tracks.get(second));
                if (!same) continue;
                LogUtil.error("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
            }
            first++;
        }
    }

    /**
     * The index is passed straight to the list, so it must lie in 0 to length-1.
     */
    public final TrackGroup getTrackGroup(int index) {
        return (TrackGroup)this.tracks.get(index);
    }

    public final int indexOf(TrackGroup trackGroup) {
        int index = this.tracks.indexOf(trackGroup);
        // Any negative result from the list lookup is reported as -1.
        int result = index >= 0 ? index : -1;
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        boolean same;
        if (this == object) {
            same = true;
        } else {
            same = false;
            // Exact class match is required, so subclasses never compare equal.
            if (object == null || TrackGroupArray.class != object.getClass()) return same;
            TrackGroupArray other = (TrackGroupArray)object;
            if (this.length != other.length || !this.tracks.equals(other.tracks)) return same;
            same = true;
        }
        return same;
    }

    public final int hashCode() {
        int hash;
        // 0 means not yet computed, so a list whose real hash is 0 is rehashed on every call.
        if (this.hashCodeCache == 0) {
            hash = this.tracks.hashCode();
            this.hashCodeCache = hash;
        }
        hash = this.hashCodeCache;
        return hash;
    }

    public final String toString() {
        String text = this.tracks.toString();
        return text;
    }
}
