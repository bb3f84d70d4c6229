/*
 * Stands in for the transport runtime's SchedulerConfig.ConfigValue: the upload delay, the longest
 * allowed delay and the conditions, for one priority.
 */
package unnamed;

import java.util.Set;

public final class ScheduleConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ScheduleConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
