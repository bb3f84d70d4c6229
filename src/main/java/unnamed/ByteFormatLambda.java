/*
 * Writes one byte of a SHA-256 as two lower-case hex digits, for AppUpdatePlugin's hashes: kind 13
 * the update's bytes, kind 14 a signing certificate.
 */
package unnamed;

import java.util.function.Function;

public final class ByteFormatLambda implements Function<Byte, CharSequence> {
    public final int kind;

    public ByteFormatLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence apply(Byte value) {
        return String.format("%02x", value & 0xff);
    }
}
