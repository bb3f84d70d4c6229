/*
 * Stands in for the mobile scanner's DetectionSpeed.
 */
package unnamed;

public enum DetectionSpeed {
    NO_DUPLICATES,
    NORMAL,
    UNRESTRICTED
}
