/*
 * Told once when KeepServiceChannel's timeout form ends, by cancel or by its timeout task.
 */
package unnamed;

public interface TimeoutCallback {
    void onFinished();
}
