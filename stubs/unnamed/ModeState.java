/*
 * Stand-in for a media3 listener that keeps the last repeat mode it heard; single is set once the
 * mode has been 1 (repeat one).
 */
package unnamed;

public final class ModeState {
    public int mode;
    public boolean single;
}
