/*
 * Stands in for the library callback that KeepServiceChannel's request form (kind 2) creates
 * around itself; the code calls none of its members.
 */
package unnamed;

public final class ChainedCallback {
    public final int kind;
    public final Object owner;

    public ChainedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
