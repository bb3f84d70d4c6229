/*
 * RawMessageInfo under another name.
 */
package unnamed;

public final class StructuralInfo extends RawMessageInfo {
    public StructuralInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
