/*
 * Stand-in for a FlowAdapter's configuration: a mode and a flag, shared by CastChecks as its
 * default.
 */
package unnamed;

public final class AdapterConfig {
    public final int mode;
    public final boolean flag;

    public AdapterConfig(int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
    }
}
