/*
 * Stand-in for a codec implemented in software, compared by class when codecs are ordered.
 */
package unnamed;

public final class SoftwareCodec {
}
