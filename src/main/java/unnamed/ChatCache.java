/*
 * The cached chats that the push side reads (PushComponents' cache).
 */
package unnamed;

public interface ChatCache {
}
