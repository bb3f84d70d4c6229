/*
 * Stand-in for Guava's ImmutableList.Builder, collecting the lines of an RTSP message.
 */
package unnamed;

import java.util.ArrayList;

public final class ResponseBuilder {
    private final ArrayList lines;

    public ResponseBuilder(int expectedSize) {
        this.lines = new ArrayList<>(expectedSize);
    }

    public ResponseBuilder appendLine(String line) {
        lines.add(line);
        return this;
    }

    public Effects build() {
        return new Effects(lines.toArray());
    }
}
