/*
 * Four possible outcomes of a registration, with an EntryList over all constants built once in
 * declaration order.
 */
package unnamed;

public enum RegistrationOutcome {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;

    private static final EntryList $ENTRIES;

    static {
        RegistrationOutcome[] all = {SUCCESSFUL, REREGISTER, CANCELLED, ALREADY_SELECTED};
        $ENTRIES = new ArrayEntryList(all);
    }
}
