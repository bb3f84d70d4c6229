/*
 * Stand-in for the int events of media3's Player.Listener: repeat mode and playback state.
 */
package unnamed;

public interface IntListener {
    void setMode(int mode);

    void setState(int state);
}
