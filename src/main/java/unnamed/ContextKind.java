/*
 * Names three context kinds and keeps a list of all of its values.
 */
package unnamed;

public enum ContextKind {
    CAMERA,
    SCOPE,
    THREAD;

    private static final EntryList entries = new ArrayEntryList(values());
}
