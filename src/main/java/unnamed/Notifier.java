/*
 * What the push side posts its notices through (PushComponents' notifier).
 */
package unnamed;

public interface Notifier {
}
