/*
 * Stand-in for the listener a media3 shader program starts with before it is joined to another
 * stage (kind 24): nothing hears the frame events yet.
 */
package unnamed;

public final class FrameHolderImpl implements FrameHolder {
    public final int kind;
    public final boolean flag;

    public FrameHolderImpl(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void release(Frame frame) {
    }

    @Override
    public void drain() {
    }
}
