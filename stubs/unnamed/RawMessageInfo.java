/*
 * Stands in for com.google.protobuf.RawMessageInfo: a message's schema as generated code gives it,
 * its default instance, the encoded field info and the objects (field names, verifiers, message
 * classes) that the info refers to. StructuralInfo and MessageSchemaInfo are it under other names.
 */
package unnamed;

public class RawMessageInfo {
    public final GeneratedMessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
