/*
 * Encodes and decodes a 64-character alphabet with '=' padding, turning three bytes into four
 * characters. The characters and the table of valid lengths come from Alphabet, and leftover bytes go to
 * the inherited b.
 */
package unnamed;

import java.io.IOException;

public final class Base64Encoding extends StandardBaseEncoding {
   public Base64Encoding(String name, String alphabetChars) {
      super(new Alphabet(name, alphabetChars.toCharArray()), Character.valueOf('='));
      Checks.checkArgument(alphabetChars.length() == 64);
   }

   @Override
   public final int decodeTo(byte[] target, CharSequence chars) throws DecodingException {
      CharSequence trimmed = trimTrailingPadding(chars);
      int length = trimmed.length();
      Alphabet alphabet = this.alphabet;
      // The trimmed length is checked against the alphabet's table, indexed by the length modulo
      // its e field.
      if (!alphabet.validPadding[length % alphabet.charsPerChunk]) {
         throw new DecodingException("Invalid input length " + trimmed.length());
      }

      int charIndex = 0;
      int byteIndex = 0;
      // Every four characters give up to three bytes; a shorter tail gives fewer
      while (charIndex < trimmed.length()) {
         int chunk = alphabet.decode(trimmed.charAt(charIndex)) << 18;
         chunk = alphabet.decode(trimmed.charAt(charIndex + 1)) << 12 | chunk;
         target[byteIndex++] = (byte) (chunk >>> 16);
         if (charIndex + 2 < trimmed.length()) {
            chunk = chunk | alphabet.decode(trimmed.charAt(charIndex + 2)) << 6;
            target[byteIndex++] = (byte) (chunk >>> 8 & 0xff);
            if (charIndex + 3 < trimmed.length()) {
               chunk = chunk | alphabet.decode(trimmed.charAt(charIndex + 3));
               target[byteIndex++] = (byte) (chunk & 0xff);
            }
         }
         charIndex += 4;
      }

      return byteIndex;
   }

   @Override
   public final void encodeTo(StringBuilder builder, byte[] bytes, int length) throws IOException {
      int index = 0;
      Checks.checkPositionIndexes(0, length, bytes.length);
      for (int remaining = length; remaining >= 3; remaining -= 3) {
         // Three bytes form a 24-bit value that splits into four 6-bit indices. Bytes 0x4D 0x61
         // 0x6E give 0x4D616E and the indices 19, 22, 5 and 46.
         int chunk = (bytes[index] & 0xff) << 16 | (bytes[index + 1] & 0xff) << 8 | bytes[index + 2] & 0xff;
         index += 3;
         char[] chars = this.alphabet.chars;
         builder.append(chars[chunk >>> 18]);
         builder.append(chars[chunk >>> 12 & 0x3f]);
         builder.append(chars[chunk >>> 6 & 0x3f]);
         builder.append(chars[chunk & 0x3f]);
      }

      // One or two leftover bytes are passed on to b.
      if (index < length) {
         encodeChunkTo(builder, bytes, index, length - index);
      }
   }
}
