/*
 * Stands in for Flutter's StandardMethodCodec: method calls and their answers in the standard
 * message format. A call is the method name and the arguments; a success envelope is 0 and the
 * result, an error envelope 1 and the code, message and details.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    /**
     * Flutter's class takes its message codec in a public constructor; this stub always uses the
     * shared StandardMessageCodec instance.
     */
    private final StandardMessageCodec values = StandardMessageCodec.INSTANCE;

    private StandardMethodCodec() {
    }

    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        values.writeValue(out, call.method);
        values.writeValue(out, call.arguments);
        return StandardMessageCodec.toBuffer(out);
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = values.readValue(message);
        Object arguments = values.readValue(message);
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    public ByteBuffer encodeSuccess(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        values.writeValue(out, result);
        return StandardMessageCodec.toBuffer(out);
    }

    public ByteBuffer encodeError(String errorCode, String errorMessage, Object errorDetails) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        values.writeValue(out, errorCode);
        values.writeValue(out, errorMessage);
        values.writeValue(out, errorDetails);
        return StandardMessageCodec.toBuffer(out);
    }

    /**
     * Reads a success or error envelope and hands what it holds to result.
     */
    public void decodeEnvelope(ByteBuffer envelope, MethodChannelResult result) {
        // Flutter's decodeEnvelope returns the success value and throws FlutterException for an
        // error envelope; this stub hands both to result instead.
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        int flag = envelope.hasRemaining() ? envelope.get() : -1;
        if (flag == 0) {
            Object value = values.readValue(envelope);
            if (!envelope.hasRemaining()) {
                result.success(value);
                return;
            }
        } else if (flag == 1) {
            Object code = values.readValue(envelope);
            Object message = values.readValue(envelope);
            Object details = values.readValue(envelope);
            if (code instanceof String && (message == null || message instanceof String) && !envelope.hasRemaining()) {
                result.error((String) code, (String) message, details);
                return;
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
