/*
 * Stand-in for Guava's Joiner: joins parts with a separator.
 */
package unnamed;

import java.util.List;

public final class HeaderFormatter {
    public final String separator;
    public final int kind;

    public HeaderFormatter(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    public String format(List parts) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                text.append(separator);
            }
            // A null part gives "null" here; Guava's Joiner throws NullPointerException.
            text.append(parts.get(i));
        }
        return text.toString();
    }
}
