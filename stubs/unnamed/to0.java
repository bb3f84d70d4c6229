/*
 * Stands in for ZXing's ErrorCorrectionLevel (shrunk to to0): how much of a QR symbol may be lost
 * and still be read, about 7% (L), 15% (M), 25% (Q) and 30% (H).
 */
package unnamed;

public enum to0 {
    L,
    M,
    Q,
    H
}
