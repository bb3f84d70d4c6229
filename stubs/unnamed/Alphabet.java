/*
 * Stands in for Guava's BaseEncoding.Alphabet: the characters of a power-of-two alphabet (chars),
 * how many characters make a whole chunk of bytes (charsPerChunk), which lengths modulo
 * charsPerChunk a text may end with (validPadding), and the value of each character (decode).
 */
package unnamed;

import java.util.Arrays;

public final class Alphabet {
    public final String name;
    public final char[] chars;
    public final int bitsPerChar;
    public final int charsPerChunk;
    public final int bytesPerChunk;
    public final boolean[] validPadding;
    private final byte[] values = new byte[128];

    public Alphabet(String name, char[] chars) {
        this.name = name;
        this.chars = chars;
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
        charsPerChunk = chunkBits / bitsPerChar;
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
        validPadding = new boolean[charsPerChunk];
        for (int bytes = 0; bytes < bytesPerChunk; bytes++) {
            validPadding[(bytes * 8 + bitsPerChar - 1) / bitsPerChar] = true;
        }
    }

    /** The value of character c. */
    public int decode(char c) throws DecodingException {
        if (c < values.length && values[c] != -1) {
            return values[c];
        }
        throw new DecodingException("Unrecognized character: " + (c > 0x20 && c < 0x7f ? String.valueOf(c) : "0x" + Integer.toHexString(c)));
    }
}
