/*
 * Stands in for Firebase's Component: an optional name (a), the qualified types it
 * provides (b), its dependencies (c), instantiation (d) and type (e), the factory (f) that makes
 * its instance, and the event types it publishes (g).
 */
package unnamed;

import java.util.Set;

public final class Component {
    public final String a;
    public final Set b;
    public final Set c;
    public final int d;
    public final int e;
    public final ComponentFactory f;
    public final Set g;

    public Component(String a, Set b, Set c, int d, int e, ComponentFactory f, Set g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
