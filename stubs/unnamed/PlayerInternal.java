/*
 * Stands in for media3's ExoPlayerImplInternal as AudioFocusManager reaches it: the handler of
 * its playback thread, which takes message 33 (a focus command: 1 play, 0 pause for a while, -1
 * stop).
 */
package unnamed;

public final class PlayerInternal {
    public final MessageHandler messageHandler;

    public PlayerInternal(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}
