/*
 * The three states an agent can be in: waiting, moving or stuck.
 */
package unnamed;

public enum AgentState {
    WAIT,
    MOVE,
    STUCK;

    private static final EntryList $ENTRIES = new ArrayEntryList(values());
}
