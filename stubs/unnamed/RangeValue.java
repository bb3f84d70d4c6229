/*
 * Stand-in for media3's RtspSessionTiming: the start of a Range header's "npt=" range, in
 * milliseconds; NONE when the reply has no Range.
 */
package unnamed;

public final class RangeValue {
    public static final RangeValue NONE = new RangeValue(0L);

    public final long start;

    public RangeValue(long start) {
        this.start = start;
    }

    /** "npt=1.5-" or "npt=now-" (start 0). */
    public static RangeValue parse(String header) throws RtspParseException {
        if (!header.startsWith("npt=") || header.indexOf('-') < 0) {
            throw RtspParseException.create("Invalid Range header: " + header, null);
        }
        String start = header.substring(4, header.indexOf('-'));
        if (start.equals("now")) {
            return new RangeValue(0L);
        }
        try {
            return new RangeValue((long) (Double.parseDouble(start) * 1000));
        } catch (NumberFormatException e) {
            throw RtspParseException.create("Invalid Range header: " + header, e);
        }
    }
}
