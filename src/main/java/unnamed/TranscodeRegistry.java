/*
 * The transcode jobs of the media plugin by the id Dart gave them, so that transcodeProgress and
 * cancelTranscode can find a job while it runs.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class TranscodeRegistry {
    public final ConcurrentHashMap<String, TranscodeJob> jobs = new ConcurrentHashMap<>();
}
