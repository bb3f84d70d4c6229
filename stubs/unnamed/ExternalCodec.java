/*
 * Stand-in for a codec supplied from outside the platform, compared by class when codecs are
 * ordered.
 */
package unnamed;

public final class ExternalCodec {
}
