/*
 * Stands in for the transport runtime's SchedulerConfig.Flag: a condition an upload waits for.
 */
package unnamed;

public enum ScheduleFlag {
    DEVICE_IDLE
}
