/*
 * Where the push side's accounts are kept (PushComponents' store).
 */
package unnamed;

public interface AccountStore {
}
