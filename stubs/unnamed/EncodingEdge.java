/*
 * Stands in for ZXing's MinimalEncoder.Edge: one step of KeepServiceChannel's encoding lattice,
 * characterLength chars from fromPosition in one mode (and, for BYTE, one charset), linked to the
 * edge before it. cost is the bits of the whole path up to and including this edge: a new segment
 * costs its mode and count header, a change of the BYTE charset an ECI header, and the chars their
 * data bits.
 */
package unnamed;

public final class EncodingEdge {
    public final EncodingMode mode;
    public final int fromPosition;
    public final int charsetIndex;
    public final int characterLength;
    public final EncodingEdge previous;
    /**
     * The charset that BYTE segments use after this edge; 0 (ISO-8859-1) at the start.
     */
    public final int byteCharset;
    public final int cost;

    public EncodingEdge(KeepServiceChannel encoder, EncodingMode mode, int fromPosition, int charsetIndex,
            int characterLength, EncodingEdge previous, SymbolVersion version) {
        this.mode = mode;
        this.fromPosition = fromPosition;
        this.charsetIndex = charsetIndex;
        this.characterLength = characterLength;
        this.previous = previous;

        final int charsetBefore = previous == null ? 0 : previous.byteCharset;
        int bits = previous == null ? 0 : previous.cost;
        final boolean newSegment = previous == null || previous.mode != mode
                || (mode == EncodingMode.BYTE && previous.charsetIndex != charsetIndex);

        if (mode == EncodingMode.BYTE && charsetIndex != charsetBefore) {
            bits += 4 + 8;
        }

        if (newSegment) {
            bits += 4 + mode.countBits(version);
        }

        final String chars = ((String) encoder.target).substring(fromPosition, fromPosition + characterLength);

        switch (mode) {
            case NUMERIC:
                bits += characterLength == 1 ? 4 : characterLength == 2 ? 7 : 10;
                break;
            case ALPHANUMERIC:
                bits += characterLength == 1 ? 6 : 11;
                break;
            case KANJI:
                bits += 13;
                break;
            default:
                bits += 8 * chars.getBytes(((EncoderSet) encoder.extra).encoders[charsetIndex].charset()).length;
        }

        this.byteCharset = mode == EncodingMode.BYTE ? charsetIndex : charsetBefore;
        this.cost = bits;
    }
}
