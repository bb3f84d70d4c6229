/*
 * Stands in for a shrunk Firebase factory (g50) around a named component's own factory: each
 * creation is traced under the component's name. kind tells the variant; callers make kind 2.
 */
package unnamed;

import android.os.Trace;

public final class g50 implements a30 {
    public final String name;
    public final w20 component;
    public final int kind;

    public g50(String name, w20 component, int kind) {
        this.name = name;
        this.component = component;
        this.kind = kind;
    }

    @Override
    public Object create(x20 container) {
        Trace.beginSection(name);
        try {
            return component.f.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
