/*
 * Translates system audio focus changes for one of two targets chosen by focusChangeType at
 * construction. Type 0 treats focusTarget as an AudioFocusManager: it updates the manager's state
 * and posts message 33 to the player's handler with an argument of 1, 0 or -1. Any other type
 * treats focusTarget as an AudioFocusPlugin and only forwards focus losses to it as a "soundLost"
 * call on its channel. The cast happens on every callback rather than at construction, so a target
 * of the wrong class fails inside the audio callback with a ClassCastException.
 */
package unnamed;

import android.media.AudioManager;

/**
 * Audio focus listener that either drives an {@link AudioFocusManager} or reports focus loss
 * through a plugin channel.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Selects the branch in onAudioFocusChange: 0 is the manager branch, and every other value is
     * the plugin branch.
     */
    public final int focusChangeType;
    public final Object focusTarget;

    public AudioFocusListener(int focusChangeType, Object focusTarget) {
        this.focusChangeType = focusChangeType;
        this.focusTarget = focusTarget;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChangeType) {
            case 0: {
                AudioFocusManager audioFocusManager = (AudioFocusManager) focusTarget;
                // Transient losses, with or without ducking, go to the else branch; permanent loss
                // and gain are handled inside this block.
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                        && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                            // Any other value, such as AUDIOFOCUS_GAIN_TRANSIENT, only logs a
                            // warning and leaves the state and the player untouched.
                            Strings.warn(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            // On gain the state is set to 2 before the player is told, with 1 as
                            // the message argument; with no player, only the state changes.
                            audioFocusManager.setState(2);
                            PlayerInternal player = audioFocusManager.player;
                            if (player != null) {
                                MessageHandler messageHandler = player.messageHandler;
                                PendingMessage pending = MessageHandler.obtainPendingMessage();
                                pending.message = messageHandler.handler.obtainMessage(33, 1, 0);
                                pending.sendToTarget();
                            }
                        }
                    } else {
                        // Permanent loss sends argument -1 first, then abandons focus and sets
                        // state 1, so the player hears of the loss before the manager drops its
                        // request.
                        PlayerInternal player = audioFocusManager.player;
                        if (player != null) {
                            MessageHandler messageHandler = player.messageHandler;
                            PendingMessage pending = MessageHandler.obtainPendingMessage();
                            pending.message = messageHandler.handler.obtainMessage(33, -1, 0);
                            pending.sendToTarget();
                        }
                        audioFocusManager.abandon();
                        audioFocusManager.setState(1);
                    }
                } else {
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        // Ducking is used unless the attributes ask to pause instead.
                        AudioAttributesWrapper attributes = audioFocusManager.attributes;
                        // For a duck-type loss, with no attributes or a usage other than 1, the
                        // manager only switches to state 4 and the player gets no message; usage 1
                        // falls through and is handled like a transient loss.
                        if (attributes == null || attributes.usage != 1) {
                            audioFocusManager.setState(4);
                            return;
                        }
                    }
                    PlayerInternal player = audioFocusManager.player;
                    if (player != null) {
                        MessageHandler messageHandler = player.messageHandler;
                        PendingMessage pending = MessageHandler.obtainPendingMessage();
                        // A transient loss sends argument 0 and sets state 3 but, unlike a
                        // permanent loss, does not abandon focus.
                        pending.message = messageHandler.handler.obtainMessage(33, 0, 0);
                        pending.sendToTarget();
                    }
                    audioFocusManager.setState(3);
                }
                return;
            }
            default: {
                AudioFocusPlugin handler = (AudioFocusPlugin) focusTarget;
                // The plugin branch ignores gains and duck-type losses; only transient and
                // permanent losses reach the channel, with null arguments and no result callback.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    handler.channel.invokeMethod("soundLost", null, null);
                }
                return;
            }
        }
    }
}
