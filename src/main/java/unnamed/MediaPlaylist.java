/*
 * Immutable HLS media playlist. The constructor stores the parsed header values, wraps segments,
 * trailing parts, date ranges and rendition reports in immutable collections, and derives the
 * total duration and a clamped start offset from them. copyWithStreamKeys returns this same
 * instance for any keys.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MediaPlaylist extends NamedList {

    public final int playlistType;
    public final boolean hasEndTag;
    public final long mediaSequence;
    public final int version;
    public final long discontinuitySequence;
    public final int targetDurationSeconds;
    public final long partTargetDurationUs;
    public final long holdBackUs;
    public final boolean hasProgramDateTime;
    public final boolean hasIndependentSegments;
    public final FixedList segments;
    public final FixedList trailingParts;
    public final long startOffsetUs;
    public final long durationUs;
    public final boolean hasDiscontinuitySequence;
    public final DrmInitData drmInitData;
    public final FixedList renditionReports;
    public final boolean hasPreciseStart;
    public final ServerControl serverControl;
    public final ImmutableMap dateRangeMap;

    @Override
    public final Object copyWithStreamKeys(List streamKeys) {
        return this;
    }

    /**
     * Two booleans share a meaning: the first hasProgramDateTime goes only to the superclass, and
     * the second is stored in this class's field.
     */
    public MediaPlaylist(int playlistType, String baseUri, List tags, long startOffsetUs, boolean hasDiscontinuitySequence, long discontinuitySequence, boolean hasIndependentSegments, int version, long mediaSequence, int targetDurationSeconds, long partTargetDurationUs, long holdBackUs, boolean hasProgramDateTime, boolean hasEndTag, boolean hasProgramDateTime2, DrmInitData drmInitData, List segments, List trailingParts, ServerControl serverControl, Map dateRanges, List renditionReports) {

        super(baseUri, tags, hasProgramDateTime);
        this.playlistType = playlistType;
        this.discontinuitySequence = discontinuitySequence;
        this.hasDiscontinuitySequence = hasDiscontinuitySequence;
        this.hasIndependentSegments = hasIndependentSegments;
        this.version = version;
        this.mediaSequence = mediaSequence;
        this.targetDurationSeconds = targetDurationSeconds;
        this.partTargetDurationUs = partTargetDurationUs;
        this.holdBackUs = holdBackUs;
        this.hasEndTag = hasEndTag;
        this.hasProgramDateTime = hasProgramDateTime2;
        this.drmInitData = drmInitData;

        this.segments = FixedList.copyOf(segments);
        this.trailingParts = FixedList.copyOf(trailingParts);
        this.dateRangeMap = ImmutableMap.copyOf(dateRanges);
        this.renditionReports = FixedList.copyOf(renditionReports);

        // The duration is where the last trailing part ends if there is one, otherwise where the
        // last segment ends, and 0 when both lists are empty. A last segment at 10000000 with size
        // 4000000 gives 14000000.
        if (trailingParts.isEmpty()) {
            if (segments.isEmpty()) {
                this.durationUs = 0L;
            } else {
                ChatGroup lastSegment = (ChatGroup) Lists.last(segments);
                this.durationUs = lastSegment.timestamp + lastSegment.size;
            }
        } else {
            TrailingPart lastPart = (TrailingPart) Lists.last(trailingParts);
            this.durationUs = lastPart.timestamp + lastPart.size;
        }

        // The unset sentinel stays unset. A non-negative offset is capped at the duration, and a
        // negative one counts back from the end with a floor of 0. With duration 14000000, offset
        // -4000000 gives 10000000 and offset -20000000 gives 0.
        long j = -9223372036854775807L;
        if (!(startOffsetUs == j)) {
            if (startOffsetUs >= 0L) {
                j = Math.min(this.durationUs, startOffsetUs);
            } else {
                j = Math.max(0L, this.durationUs + startOffsetUs);
            }
        }
        this.startOffsetUs = j;
        // Only an explicit non-negative offset counts as precise. The unset sentinel is negative,
        // so it gives false.
        this.hasPreciseStart = startOffsetUs >= 0L;
        this.serverControl = serverControl;
    }
}
