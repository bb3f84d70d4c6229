/*
 * Stand-in for the muxer wrapper's start (kind 1) and stop (kind 0) steps on its Media3Muxer.
 */
package unnamed;

public final class Media3MuxerCall implements MuxerCall {
    public final ComponentProvider wrapper;
    public final int kind;

    public Media3MuxerCall(ComponentProvider wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public Object call() {
        Media3Muxer muxer = (Media3Muxer) wrapper.payload;
        if (kind == 1) {
            muxer.start();
        } else {
            muxer.stop();
        }
        return null;
    }
}
