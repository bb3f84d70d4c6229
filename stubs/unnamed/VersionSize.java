/*
 * Stands in for ZXing's MinimalEncoder.VersionSize: the QR version ranges (1-9, 10-26, 27-40) in
 * which a segment's character count takes the same number of bits.
 */
package unnamed;

public enum VersionSize {
    SMALL,
    MEDIUM,
    LARGE
}
