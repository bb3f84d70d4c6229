/*
 * Stands in for a shrunk Firebase factory around a named component's own factory: each
 * creation is traced under the component's name. kind tells the variant; callers make kind 2.
 */
package unnamed;

import android.os.Trace;

public final class TracedComponentFactory implements ComponentFactory {
    public final String name;
    public final Component component;
    public final int kind;

    public TracedComponentFactory(String name, Component component, int kind) {
        this.name = name;
        this.component = component;
        this.kind = kind;
    }

    @Override
    public Object create(ComponentContainer container) {
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
