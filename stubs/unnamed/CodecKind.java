/*
 * Stands in for the keys of the codec profile tables that SwitchSupplier kind 4 builds.
 */
package unnamed;

public enum CodecKind {
    ALL_CODECS,
    BASIC_CODECS,
    MIXED_CODECS,
    MINIMAL_CODECS,
    FALLBACK_PRIMARY,
    FALLBACK_SECONDARY
}
