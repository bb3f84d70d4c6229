/*
 * Singleton Encoder whose static block builds unmodifiable tag maps for tags 1 to 4; encode throws
 * in every case.
 */
package unnamed;

public final class FourEventEncoderConfig implements Encoder {

  public static final FourEventEncoderConfig INSTANCE = new FourEventEncoderConfig();

  static {
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(1, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(2, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(3, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(4, DefaultOptions.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object encoderContext) {
    // A null object casts the context and then reaches throw null, raising NullPointerException;
    // any other object raises ClassCastException.
    if (obj == null) {
      ValueEncoderContext context = (ValueEncoderContext) encoderContext;
      throw null;

    } else {
      throw new ClassCastException();
    }
  }
}
