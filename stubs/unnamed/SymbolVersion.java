/*
 * Stands in for ZXing's QR Version: a symbol version, 1 to 40.
 */
package unnamed;

/**
 * Holds only the number; ZXing's Version also has error-correction blocks.
 */
public final class SymbolVersion {
    private static final SymbolVersion[] VERSIONS = new SymbolVersion[40];

    public final int number;

    private SymbolVersion(int number) {
        this.number = number;
    }

    public static synchronized SymbolVersion forNumber(int number) {
        if (number < 1 || number > 40) {
            throw new IllegalArgumentException("no QR version " + number);
        }

        if (VERSIONS[number - 1] == null) {
            VERSIONS[number - 1] = new SymbolVersion(number);
        }

        return VERSIONS[number - 1];
    }
}
