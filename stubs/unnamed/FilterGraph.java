/*
 * Stand-in for media3's Effects: the audio processors and the video effects of an export item.
 */
package unnamed;

import java.util.List;

public final class FilterGraph {
    public final List audioProcessors;
    public final List videoEffects;

    public FilterGraph(List audioProcessors, List videoEffects) {
        this.audioProcessors = audioProcessors;
        this.videoEffects = videoEffects;
    }
}
