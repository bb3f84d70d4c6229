/*
 * Stand-in for a task of CameraX's recorder, which runs against its target (the muxer holder).
 */
package unnamed;

public final class RecorderTask {
    public final Object target;

    public RecorderTask(Object target) {
        this.target = target;
    }
}
