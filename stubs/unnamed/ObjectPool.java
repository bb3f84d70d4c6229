/*
 * Stand-in for androidx.core.util.Pools.Pool: acquire gives a pooled instance or null, recycle
 * gives one back and says whether the pool kept it.
 */
package unnamed;

public interface ObjectPool {
    Object acquire();

    boolean recycle(Object instance);
}
