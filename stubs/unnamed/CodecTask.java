/*
 * Stand-in for an encoder-thread task of CameraX's encoder: kind 0 stops a codec callback, so the
 * events that still arrive for it are dropped.
 */
package unnamed;

public final class CodecTask implements Runnable {
    public final int kind;
    public final CodecHandler handler;

    public CodecTask(int kind, CodecHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.released = true;
    }
}
