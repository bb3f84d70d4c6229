/*
 * Stands in for the mobile scanner's DetectionSpeed (shrunk to ug0).
 */
package unnamed;

public enum ug0 {
    NO_DUPLICATES,
    NORMAL,
    UNRESTRICTED
}
