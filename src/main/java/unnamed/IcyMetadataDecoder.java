/*
 * Turns a metadata buffer into one IcyEntry: the bytes are decoded to text, scanned for
 * key='value'; pairs, and the StreamTitle and StreamUrl values are kept with a copy of the raw
 * bytes. Text that neither charset can decode yields an entry holding only the bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends MetadataDecoderBase {

    /**
     * Non-greedy groups stop at the first closing quote and semicolon, so
     * StreamTitle='A';StreamUrl='B'; matches twice; DOTALL lets values span lines.
     */
    private static final Pattern metadataPattern = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

    public IcyMetadataDecoder() {
    }

    private final CharsetDecoder utf8Decoder = StandardCharsets.UTF_8.newDecoder();
    private final CharsetDecoder latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();


    @Override
    public MetadataList decode(MetadataBuffer inputBuffer,
            ByteBuffer buffer) {

        String rawMetadata = decodeToString(buffer, utf8Decoder, latin1Decoder);
        // The copy works because decodeToString leaves the buffer rewound, so position is zero and
        // all limit bytes are read.
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        if (rawMetadata == null) {
            return new MetadataList(new MetadataEntry[] {new IcyEntry(null, null, bytes)});
        }

        String title = null;
        String url = null;
        Matcher matcher = metadataPattern.matcher(rawMetadata);
        int matchPos = 0;

        // Each search starts where the last match ended; keys are compared after TextCase.toLower,
        // unknown keys are skipped, and a repeated key overwrites the earlier value.
        while (matcher.find(matchPos)) {
            String key = matcher.group(1);
            String value = matcher.group(2);

            if (key != null) {

                switch (TextCase.toLower(key)) {
                    case "streamtitle":
                        title = value;
                        break;
                    case "streamurl":
                        url = value;
                        break;
                }
            }
            matchPos = matcher.end();


        }
        return new MetadataList(new MetadataEntry[] {new IcyEntry(title, url, bytes)});
    }

    /**
     * Decodes the data as UTF-8, falling back to ISO-8859-1. The buffer is rewound after each attempt.
     *
     * @return Null if neither charset can decode the data, otherwise the decoded string.
     */
    private static String decodeToString(
            ByteBuffer data, CharsetDecoder utf8Decoder, CharsetDecoder latin1Decoder) {
        try {
            String decoded = utf8Decoder.decode(data).toString();
            return decoded;
        } catch (CharacterCodingException e) {
            // Ignore.
        } finally {
            // Resetting in finally lets the Latin-1 attempt start from byte zero even after UTF-8
            // fails partway.
            utf8Decoder.reset();
            data.rewind();
        }
        try {
            String decoded = latin1Decoder.decode(data).toString();
            return decoded;
        } catch (CharacterCodingException e1) {
            // Ignore.
        } finally {
            latin1Decoder.reset();
            data.rewind();
        }
        return null;
    }
}
