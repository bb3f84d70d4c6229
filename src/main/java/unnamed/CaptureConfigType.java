/*
 * Three capture configuration kinds, with all values exposed through one cached EntryList.
 */
package unnamed;

public enum CaptureConfigType {

    SESSION_CONFIG,

    DEFAULT,

    CAMERA2_CAMERA_CONTROL;

    private static final EntryList $ENTRIES = new ArrayEntryList(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
