/*
 * Stands in for Guava's BaseEncoding.Alphabet: the characters of a power-of-two alphabet (b), how
 * many characters make a whole chunk of bytes (e), which lengths modulo e a text may end with (h),
 * and the value of each character (a).
 */
package unnamed;

import java.util.Arrays;

public final class Alphabet {
    public final String name;
    public final char[] b;
    public final int bitsPerChar;
    public final int e;
    public final int bytesPerChunk;
    public final boolean[] h;
    private final byte[] values = new byte[128];

    public Alphabet(String name, char[] chars) {
        this.name = name;
        this.b = chars;
        if (Integer.bitCount(chars.length) != 1) {
            throw new IllegalArgumentException("Alphabet size must be a power of two: " + chars.length);
        }
        bitsPerChar = Integer.numberOfTrailingZeros(chars.length);
        // A chunk is the fewest characters whose bits fill whole bytes: 4 characters and 3 bytes
        // for 6 bits a character.
        int chunkBits = bitsPerChar;
        while (chunkBits % 8 != 0) {
            chunkBits += bitsPerChar;
        }
        e = chunkBits / bitsPerChar;
        bytesPerChunk = chunkBits / 8;
        Arrays.fill(values, (byte) -1);
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= values.length || values[c] != -1) {
                throw new IllegalArgumentException("Bad alphabet character: " + c);
            }
            values[c] = (byte) i;
        }
        // A text may end after any whole number of bytes short of a chunk.
        h = new boolean[e];
        for (int bytes = 0; bytes < bytesPerChunk; bytes++) {
            h[(bytes * 8 + bitsPerChar - 1) / bitsPerChar] = true;
        }
    }

    /** The value of character c. */
    public int a(char c) throws DecodingException {
        if (c < values.length && values[c] != -1) {
            return values[c];
        }
        throw new DecodingException("Unrecognized character: " + (c > 0x20 && c < 0x7f ? String.valueOf(c) : "0x" + Integer.toHexString(c)));
    }
}
