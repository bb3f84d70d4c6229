/*
 * Stands in for CameraX's QualitySelector: a quality, and the fallback when the camera does not
 * record at it. resolve picks the video size from the sizes that the camera records.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class ResolutionPreset {
    public final Resolution quality;
    public final ResolutionSize fallback;

    private ResolutionPreset(Resolution quality, ResolutionSize fallback) {
        this.quality = quality;
        this.fallback = fallback;
    }

    public static ResolutionPreset of(Resolution quality, ResolutionSize fallback) {
        return new ResolutionPreset(quality, fallback);
    }

    /**
     * The size to record at. With no list from the camera it is the quality's first size (the
     * top quality's for DEFAULT); otherwise the first supported size of the quality, then of the
     * fallback's qualities in the rule's order, then any supported size.
     */
    public Size resolve(List<Size> supported) {
        List entries = Resolution.ENTRIES;
        if (supported == null || supported.isEmpty()) {
            Resolution chosen = entries.contains(quality) ? quality : (Resolution) entries.get(0);
            return (Size) chosen.sizes.get(0);
        }
        for (Resolution candidate : order()) {
            for (Object size : candidate.sizes) {
                if (supported.contains(size)) {
                    return (Size) size;
                }
            }
        }
        return supported.get(0);
    }

    /** The qualities to try, best first. */
    private List<Resolution> order() {
        List entries = Resolution.ENTRIES;
        ArrayList<Resolution> order = new ArrayList<>();
        int index = entries.indexOf(quality);
        if (index < 0) {
            // DEFAULT: the highest quality the camera has.
            for (Object entry : entries) {
                order.add((Resolution) entry);
            }
            return order;
        }
        order.add(quality);
        int from = fallback != null && entries.contains(fallback.quality) ? entries.indexOf(fallback.quality) : index;
        boolean higherFirst = fallback == null || fallback.rule < 2;
        // ENTRIES runs from the highest quality to the lowest.
        List<Resolution> higher = new ArrayList<>();
        for (int i = from - 1; i >= 0; i--) {
            higher.add((Resolution) entries.get(i));
        }
        List<Resolution> lower = new ArrayList<>();
        for (int i = from + 1; i < entries.size(); i++) {
            lower.add((Resolution) entries.get(i));
        }
        if (from != index) {
            order.add((Resolution) entries.get(from));
        }
        order.addAll(higherFirst ? higher : lower);
        order.addAll(higherFirst ? lower : higher);
        return order;
    }
}
