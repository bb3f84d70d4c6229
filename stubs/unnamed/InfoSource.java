/*
 * Stand-in for an outside plugin's source of information snapshots: the factory and the
 * application it builds them in.
 */
package unnamed;

public final class InfoSource {
    public final Object factory;
    public final Object application;

    public InfoSource(Object factory, Object application) {
        this.factory = factory;
        this.application = application;
    }
}
