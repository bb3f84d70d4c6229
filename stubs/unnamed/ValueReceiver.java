/*
 * Stands in for a media3 Player.Listener callback that takes the player's current value.
 */
package unnamed;

public interface ValueReceiver {
    void receive(Object value);
}
