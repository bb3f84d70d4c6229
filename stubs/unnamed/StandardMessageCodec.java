/*
 * Stands in for Flutter's StandardMessageCodec, the binary format of method channel values. Each
 * value is a type byte and its data, little-endian: 0 null, 1 true, 2 false, 3 int (32 bits),
 * 4 long, 6 double, 7 string (UTF-8), 8 byte[], 9 int[], 10 long[], 11 double[], 12 list, 13 map,
 * 14 float[]. A size takes one byte below 254, else 254 and 16 bits, or 255 and 32 bits. Doubles
 * and the number arrays start at a multiple of their element size from the message's start.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Flutter's StandardMessageCodec, which other codecs subclass to add value types through
 * writeValue and readValueOfType, this stub is final with a private constructor and has no such
 * hook.
 */
public final class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private StandardMessageCodec() {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        return toBuffer(out);
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    /**
     * The written bytes as a buffer whose position is their length, as the engine hands them on.
     */
    static ByteBuffer toBuffer(ByteArrayOutputStream out) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(out.size());
        buffer.put(out.toByteArray());
        return buffer;
    }

    void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(3);
            writeInt(out, ((Number) value).intValue());
        } else if (value instanceof Long) {
            out.write(4);
            writeLong(out, (Long) value);
        } else if (value instanceof Double || value instanceof Float) {
            out.write(6);
            align(out, 8);
            writeLong(out, Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof String) {
            out.write(7);
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(8);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof int[]) {
            int[] array = (int[]) value;
            out.write(9);
            writeSize(out, array.length);
            align(out, 4);
            for (int item : array) {
                writeInt(out, item);
            }
        } else if (value instanceof long[]) {
            long[] array = (long[]) value;
            out.write(10);
            writeSize(out, array.length);
            align(out, 8);
            for (long item : array) {
                writeLong(out, item);
            }
        } else if (value instanceof double[]) {
            double[] array = (double[]) value;
            out.write(11);
            writeSize(out, array.length);
            align(out, 8);
            for (double item : array) {
                writeLong(out, Double.doubleToLongBits(item));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(12);
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(13);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else if (value instanceof float[]) {
            float[] array = (float[]) value;
            out.write(14);
            writeSize(out, array.length);
            align(out, 4);
            for (float item : array) {
                writeInt(out, Float.floatToIntBits(item));
            }
        } else {
            // Flutter writes a BigInteger as type 5, its hexadecimal text in UTF-8; this stub has
            // no type 5, so a BigInteger throws here.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        int type = buffer.get();
        switch (type) {
            case 0:
                return null;
            case 1:
                return Boolean.TRUE;
            case 2:
                return Boolean.FALSE;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                skipAlignment(buffer, 8);
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 9: {
                int[] array = new int[readSize(buffer)];
                skipAlignment(buffer, 4);
                buffer.asIntBuffer().get(array);
                buffer.position(buffer.position() + 4 * array.length);
                return array;
            }
            case 10: {
                long[] array = new long[readSize(buffer)];
                skipAlignment(buffer, 8);
                buffer.asLongBuffer().get(array);
                buffer.position(buffer.position() + 8 * array.length);
                return array;
            }
            case 11: {
                double[] array = new double[readSize(buffer)];
                skipAlignment(buffer, 8);
                buffer.asDoubleBuffer().get(array);
                buffer.position(buffer.position() + 8 * array.length);
                return array;
            }
            case 12: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    Object key = readValue(buffer);
                    map.put(key, readValue(buffer));
                }
                return map;
            }
            case 14: {
                float[] array = new float[readSize(buffer)];
                skipAlignment(buffer, 4);
                buffer.asFloatBuffer().get(array);
                buffer.position(buffer.position() + 4 * array.length);
                return array;
            }
            // A type 5 (BigInteger) value, which Flutter reads back, counts as corrupted in this
            // stub.
            default:
                throw new IllegalArgumentException("Message corrupted: type " + type);
        }
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            out.write(size);
            out.write(size >>> 8);
        } else {
            out.write(255);
            writeInt(out, size);
        }
    }

    private static int readSize(ByteBuffer buffer) {
        int first = buffer.get() & 0xff;
        if (first < 254) {
            return first;
        } else if (first == 254) {
            return buffer.getShort() & 0xffff;
        }
        return buffer.getInt();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        for (int shift = 0; shift < 32; shift += 8) {
            out.write(value >>> shift);
        }
    }

    private static void writeLong(ByteArrayOutputStream out, long value) {
        for (int shift = 0; shift < 64; shift += 8) {
            out.write((int) (value >>> shift));
        }
    }

    private static void writeBytes(ByteArrayOutputStream out, byte[] bytes) {
        writeSize(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    private static void align(ByteArrayOutputStream out, int alignment) {
        while (out.size() % alignment != 0) {
            out.write(0);
        }
    }

    private static void skipAlignment(ByteBuffer buffer, int alignment) {
        int offset = buffer.position() % alignment;
        if (offset != 0) {
            buffer.position(buffer.position() + alignment - offset);
        }
    }
}
