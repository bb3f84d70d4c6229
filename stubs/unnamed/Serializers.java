/*
 * Stands in for the protobuf-lite writer of a message (MessageLite.writeTo). The stand-in
 * GeneratedMessageLite carries no field schema (the messages' schema strings are not given), so
 * writeTo cannot encode a message and says so rather than write bytes that are not it.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class Serializers {
    public static final Serializers SERIALIZER = new Serializers();

    private Serializers() {
    }

    public void writeTo(GeneratedMessageLite message, OutputStream output) throws IOException {
        throw new IOException("No protobuf schema for " + message.getClass().getName());
    }
}
