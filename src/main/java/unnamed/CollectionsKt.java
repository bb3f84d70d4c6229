/*
 * Iterables under the name that NotificationHandler uses (Kotlin's CollectionsKt size hint).
 */
package unnamed;

public final class CollectionsKt extends Iterables {
}
