/*
 * Singleton Encoder whose static block builds unmodifiable tag maps for tags 1 to 7, one per tag;
 * encode throws in every case, so nothing is ever written.
 */
package unnamed;

public final class SevenEventEncoderConfig implements Encoder {

  /**
   * The instance is created before the static block runs, since static initializers run in textual
   * order.
   */
  public static final SevenEventEncoderConfig INSTANCE = new SevenEventEncoderConfig();

  static {
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(1, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(2, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(3, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(4, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(5, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(6, DefaultOptions.DEFAULT)));
    Encoders.unmodifiable(Encoders.mapOf(ProtoTag.class, new ProtoTagRegistration(7, DefaultOptions.DEFAULT)));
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
