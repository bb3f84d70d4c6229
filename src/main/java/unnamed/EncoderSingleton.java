/*
 * Shared encoder instance whose class initializer builds three descriptors for EventInternal,
 * numbered 1 to 3, each with the default encoding; encode never completes normally.
 */
package unnamed;

public final class EncoderSingleton implements Encoder {
   public static final EncoderSingleton INSTANCE = new EncoderSingleton();

   static {
      Helpers.build(Helpers.describe(EventInternal.class, new EncodingConfig(1, Encoding.DEFAULT)));
      Helpers.build(Helpers.describe(EventInternal.class, new EncodingConfig(2, Encoding.DEFAULT)));
      Helpers.build(Helpers.describe(EventInternal.class, new EncodingConfig(3, Encoding.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // A null value ends in a NullPointerException from "throw null", and any other value gets a
      // ClassCastException.
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
