/*
 * Stands in for ZXing's QR encoder tables: the alphanumeric values of the chars below '`' (-1 for a
 * char outside the alphanumeric set) and the Shift_JIS double-byte (Kanji mode) test.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class QrCodeEncoding {
    public static final int[] alphanumericTable = new int[96];

    static {
        Arrays.fill(alphanumericTable, -1);

        final String set = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

        for (int i = 0; i < set.length(); i++) {
            alphanumericTable[set.charAt(i)] = i;
        }
    }

    private QrCodeEncoding() {
    }

    /**
     * True when text is one char that Shift_JIS writes as two bytes led by 0x81-0x9F or 0xE0-0xEB,
     * the range that Kanji mode encodes.
     */
    public static boolean isDoubleByteKanji(String text) {
        if (!Charset.isSupported("Shift_JIS")) {
            return false;
        }

        final byte[] bytes = text.getBytes(Charset.forName("Shift_JIS"));

        if (bytes.length != 2) {
            return false;
        }

        final int lead = bytes[0] & 0xFF;

        return (lead >= 0x81 && lead <= 0x9F) || (lead >= 0xE0 && lead <= 0xEB);
    }
}
