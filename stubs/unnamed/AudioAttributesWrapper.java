/*
 * Stands in for media3's AudioAttributes: what kind of audio is played (content type, flags and
 * usage), handed to the platform as android.media.AudioAttributes.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesWrapper {
    public final int contentType;
    public final int flags;
    public final int usage;

    public AudioAttributesWrapper(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    public AudioAttributes toPlatformAttributes() {
        return new AudioAttributes.Builder().setContentType(contentType).setFlags(flags).setUsage(usage).build();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioAttributesWrapper)) {
            return false;
        }
        AudioAttributesWrapper that = (AudioAttributesWrapper) other;
        return contentType == that.contentType && flags == that.flags && usage == that.usage;
    }

    @Override
    public int hashCode() {
        return (31 * (31 * contentType + flags)) + usage;
    }
}
