/*
 * Stands in for ZXing's ECIEncoderSet: the charsets that a text's BYTE segments may use. ISO-8859-1
 * comes first; the priority charset, when given, is added; UTF-8 is added when some char is still
 * not encodable. priorityIndex is the priority charset's place, -1 without one.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class EncoderSet {
    public final CharsetEncoder[] encoders;
    public final int priorityIndex;

    public EncoderSet(String text, Charset priority) {
        final List<Charset> charsets = new ArrayList<>();

        charsets.add(StandardCharsets.ISO_8859_1);

        if (priority != null && !charsets.contains(priority)) {
            charsets.add(priority);
        }

        for (int i = 0; i < text.length(); i++) {
            final String c = String.valueOf(text.charAt(i));
            boolean encodable = false;

            for (Charset charset : charsets) {
                encodable |= charset.newEncoder().canEncode(c);
            }

            if (!encodable) {
                if (!charsets.contains(StandardCharsets.UTF_8)) {
                    charsets.add(StandardCharsets.UTF_8);
                }

                break;
            }
        }

        this.encoders = new CharsetEncoder[charsets.size()];

        for (int i = 0; i < encoders.length; i++) {
            encoders[i] = charsets.get(i).newEncoder();
        }

        this.priorityIndex = priority == null ? -1 : charsets.indexOf(priority);
    }
}
