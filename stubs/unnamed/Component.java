/*
 * Stands in for Firebase's Component: an optional name, the qualified types it provides
 * (providedInterfaces), its dependencies, instantiation and type, the factory that makes its
 * instance, and the event types it publishes (publishedEvents).
 */
package unnamed;

import java.util.Set;

public final class Component {
    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set publishedEvents;

    public Component(String a, Set b, Set c, int d, int e, ComponentFactory f, Set g) {
        this.name = a;
        this.providedInterfaces = b;
        this.dependencies = c;
        this.instantiation = d;
        this.type = e;
        this.factory = f;
        this.publishedEvents = g;
    }
}
