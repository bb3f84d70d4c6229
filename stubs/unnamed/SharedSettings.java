/*
 * Stands in for Firebase Messaging's topics store: the one instance shared by the messaging tasks,
 * held through a weak reference (instanceRef) so that it can be collected once no task uses it,
 * and its operation queue.
 */
package unnamed;

import java.lang.ref.Reference;

public final class SharedSettings {
    public static Reference instanceRef;

    public PreferenceQueues queue;
}
