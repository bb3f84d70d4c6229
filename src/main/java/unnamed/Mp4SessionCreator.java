/*
 * Callback that validates a requested frame size, then creates a cache file and an H264Encoder for
 * it and stores that encoder in the owner converter's session map under a fresh UUID, which it
 * returns. An invalid size is rejected through PlatformDispatcher instead, and no session is
 * created.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.UUID;

public final class Mp4SessionCreator implements Callback {
    public final MediaGalleryPlugin owner;
    public final int width;
    public final int height;
    public final int bitrate;

    public Mp4SessionCreator(MediaGalleryPlugin clipboardHolder, int i, int i2, int i3) {
        this.owner = clipboardHolder;
        this.width = i;
        this.height = i2;
        this.bitrate = i3;
    }

    // Registers a new session for an even size between 16 and 1280 and returns its id.
    @Override
    public final Object call() {
        Object obj;
        ConverterState converterState = this.owner.fileCache;
        int i = this.width;
        int i2 = this.height;
        int i3 = this.bitrate;
        // obj serves as a flag: this test covers both ranges and width parity, and the next covers
        // height parity, so 640x481 passes here but fails there.
        if (i < 16 || i2 < 16 || i > 1280 || i2 > 1280 || i % 2 != 0) {
            obj = 1;
        } else {
            obj = i2 % 2 != 0 ? 1 : null;
        }
        if (obj != null) {
            PlatformDispatcher.throwIllegalArgumentMessage("bad size");
            return null;
        }
        // The bitrate is clamped to 200000 through 4000000, so 5000000 becomes 4000000 and 100000
        // becomes 200000.
        String uuid = UUID.randomUUID().toString();
        // Naming the file after the session id gives each session its own file in the app cache
        // directory.
        File file = new File(converterState.context.getCacheDir(), Strings.concat("demoapp-gif-", uuid, ".mp4"));
        converterState.sessions.put(uuid, new H264Encoder(file, i, i2, MathUtil.coerceIn(i3, 200000, 4000000)));
        return uuid;
    }
}
