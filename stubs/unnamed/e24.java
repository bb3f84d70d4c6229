/*
 * RawMessageInfo under its shrunk name.
 */
package unnamed;

public final class e24 extends RawMessageInfo {
    public e24(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
