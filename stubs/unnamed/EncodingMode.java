/*
 * Stands in for ZXing's QR Mode, the ways a QR segment encodes its characters, as KeepServiceChannel's
 * minimal-encoding form uses them.
 */
package unnamed;

public enum EncodingMode {
    NUMERIC(new int[] {10, 12, 14}),
    ALPHANUMERIC(new int[] {9, 11, 13}),
    BYTE(new int[] {8, 16, 16}),
    KANJI(new int[] {8, 10, 12});

    private final int[] countBits;

    EncodingMode(int[] countBits) {
        this.countBits = countBits;
    }

    /**
     * The bits of a segment's character count: versions 1 to 9, 10 to 26 and 27 to 40 differ.
     */
    public int countBits(SymbolVersion version) {
        return countBits[version.number <= 9 ? 0 : version.number <= 26 ? 1 : 2];
    }
}
