/*
 * Stand-in for an outside library's flow adapter: it joins an object pool, a source and a config.
 */
package unnamed;

public final class FlowAdapter {
    public final ObjectPool pool;
    public final AdapterSource source;
    public final AdapterConfig config;
    public final boolean flag;

    public FlowAdapter(ObjectPool pool, AdapterSource source, AdapterConfig config, boolean flag) {
        this.pool = pool;
        this.source = source;
        this.config = config;
        this.flag = flag;
    }
}
