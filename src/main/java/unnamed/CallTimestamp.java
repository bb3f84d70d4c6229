/*
 * A moment as the call records store it: the wall-clock time, the elapsedRealtime and the boot
 * count (-1 when the device does not tell it). Stored as text, "wall,uptime,boot". Within one
 * boot, time between two moments is measured on the uptime clock, so changes of the wall clock
 * do not matter; across boots, or without a boot count, on the wall clock.
 */
package unnamed;

public final class CallTimestamp {
    public final long wallTime;
    public final long uptime;
    public final int bootCount;

    public CallTimestamp(long wallTime, long uptime, int bootCount) {
        this.wallTime = wallTime;
        this.uptime = uptime;
        this.bootCount = bootCount;
    }

    /**
     * The milliseconds from earlier to this moment.
     */
    public long differenceMillis(CallTimestamp earlier) {
        if (bootCount != -1 && bootCount == earlier.bootCount && uptime >= earlier.uptime) {
            return uptime - earlier.uptime;
        }
        return wallTime - earlier.wallTime;
    }

    /**
     * Reads what toString wrote; null for anything else.
     */
    public static CallTimestamp parse(String text) {
        String[] parts = text.split(",", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            return new CallTimestamp(Long.parseLong(parts[0]), Long.parseLong(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return wallTime + "," + uptime + "," + bootCount;
    }
}
