/*
 * Describes two numbered fields of EncodedRecord to the Encoders helpers and exposes a single
 * shared encoder.
 */
package unnamed;

public final class RecordEncoder implements ValueEncoder {
    public static final RecordEncoder INSTANCE;

    static {
        // Each describe call registers one field tag, 1 and then 2, both with the default number
        // encoding.
        INSTANCE = new RecordEncoder();
        Class<EncodedRecord> recordType = EncodedRecord.class;
        DefaultOptions encoding = NumberEncoding.DEFAULT;
        Encoders.finish(Encoders.describe(recordType, new FieldTag(1, encoding)));
        Class<EncodedRecord> recordType2 = EncodedRecord.class;
        DefaultOptions encoding2 = NumberEncoding.DEFAULT;
        Encoders.finish(Encoders.describe(recordType2, new FieldTag(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object target) {
        // encode never completes normally: a null value throws NullPointerException through throw
        // null, after the target is cast to EncoderContext, and any other value throws
        // ClassCastException.
        if (value == null) {
            EncoderContext context = (EncoderContext)target;
            throw null;
        }
        throw new ClassCastException();
    }
}
