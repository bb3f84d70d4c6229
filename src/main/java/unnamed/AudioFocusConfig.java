/*
 * Immutable set of audio focus settings that builds its platform AudioFocusRequest once, in the
 * constructor, from those same settings. equals and hashCode use the gain, listener, handler,
 * attributes and pause flag but never the built request, so two configs made from equal inputs
 * compare equal although each holds its own request object.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusConfig {
    public final int focusGain;
    public final Handler handler;
    public final AudioAttributesWrapper audioAttributes;
    public final boolean willPauseWhenDucked;
    public final AudioFocusRequest focusRequest;
    public final AudioFocusListener focusListener;

    public AudioFocusConfig(int focusGain, AudioFocusListener audioFocusListener, Handler handler, AudioAttributesWrapper audioAttributesWrapper, boolean willPauseWhenDucked) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributesWrapper;
        this.willPauseWhenDucked = willPauseWhenDucked;
        this.focusListener = audioFocusListener;
        // Focus changes reach the listener on the given handler's thread; audioAttributesWrapper
        // is dereferenced here, so it must not be null.
        this.focusRequest = new AudioFocusRequest.Builder(focusGain).setAudioAttributes(audioAttributesWrapper.toPlatformAttributes()).setWillPauseWhenDucked(willPauseWhenDucked).setOnAudioFocusChangeListener(audioFocusListener, handler).build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof AudioFocusConfig)) {
                return false;
            }
            AudioFocusConfig audioFocusConfig = (AudioFocusConfig) obj;
            // focusListener.equals is called directly, so the listener must be non-null; the
            // handler and attributes may be null through Objects.equals.
            if (this.focusGain != audioFocusConfig.focusGain || this.willPauseWhenDucked != audioFocusConfig.willPauseWhenDucked || !this.focusListener.equals(audioFocusConfig.focusListener) || !Objects.equals(this.handler, audioFocusConfig.handler) || !Objects.equals(this.audioAttributes, audioFocusConfig.audioAttributes)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields equals compares, so equal configs always share a hash.
        Object[] objArr = new Object[5];
        objArr[0] = Integer.valueOf(this.focusGain);
        objArr[1] = this.focusListener;
        objArr[2] = this.handler;
        objArr[3] = this.audioAttributes;
        objArr[4] = Boolean.valueOf(this.willPauseWhenDucked);

        return Objects.hash(objArr);
    }
}
