/*
 * Stands in for the transport runtime's SchedulerConfig: a clock and a ScheduleConfigValue for
 * each DeliveryPriority.
 */
package unnamed;

import java.util.Map;

public final class ScheduleConfig {
    public final TimeSources clock;
    public final Map values;

    public ScheduleConfig(TimeSources clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
