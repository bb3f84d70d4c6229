/*
 * Provides one shared named value, "GRAPH_STOPPING", through a static field created when the class
 * loads.
 */
package unnamed;

public final class GraphStopping extends NamedValue {
    public static final GraphStopping graphStopping;

    static {
        graphStopping = new GraphStopping("GRAPH_STOPPING");
    }

    public GraphStopping(String str) {
        super(str);
    }
}
