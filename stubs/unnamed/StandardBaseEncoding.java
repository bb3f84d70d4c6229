/*
 * Stands in for Guava's BaseEncoding.StandardBaseEncoding: an encoding over an alphabet with an
 * optional padding character. trimTrailingPadding drops the padding at the end of a text;
 * encodeChunkTo writes one short chunk of bytes, padded to a whole chunk of characters.
 */
package unnamed;

import java.io.IOException;

public abstract class StandardBaseEncoding {
    public final Alphabet alphabet;
    public final Character paddingChar;

    public StandardBaseEncoding(Alphabet alphabet, Character paddingChar) {
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    /** Decodes chars into target and returns the number of bytes written. */
    public abstract int decodeTo(byte[] target, CharSequence chars) throws DecodingException;

    /** Encodes the first length bytes into builder. */
    public abstract void encodeTo(StringBuilder builder, byte[] bytes, int length) throws IOException;

    /** Writes bytes[offset, offset + length), at most one chunk, as characters and padding. */
    public final void encodeChunkTo(StringBuilder builder, byte[] bytes, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > bytes.length || length > alphabet.bytesPerChunk) {
            throw new IndexOutOfBoundsException("chunk " + offset + "+" + length + " of " + bytes.length);
        }
        long bits = 0;
        for (int i = 0; i < length; i++) {
            bits = bits << 8 | (bytes[offset + i] & 0xff);
        }
        int chars = (length * 8 + alphabet.bitsPerChar - 1) / alphabet.bitsPerChar;
        // Left-align the bytes on a whole number of characters.
        bits <<= chars * alphabet.bitsPerChar - length * 8;
        int mask = alphabet.chars.length - 1;
        for (int i = chars - 1; i >= 0; i--) {
            builder.append(alphabet.chars[(int) (bits >>> (i * alphabet.bitsPerChar)) & mask]);
        }
        if (paddingChar != null) {
            for (int i = chars; i < alphabet.charsPerChunk; i++) {
                builder.append(paddingChar.charValue());
            }
        }
    }

    /** chars without the padding characters at its end. */
    public final CharSequence trimTrailingPadding(CharSequence chars) {
        if (paddingChar == null) {
            return chars;
        }
        int end = chars.length();
        while (end > 0 && chars.charAt(end - 1) == paddingChar.charValue()) {
            end--;
        }
        return chars.subSequence(0, end);
    }
}
