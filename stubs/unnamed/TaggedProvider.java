/*
 * Stand-in for Dagger's InstanceFactory with a kind tag: provides the one object it holds
 * (target).
 */
package unnamed;

public final class TaggedProvider implements InstanceProvider {
    public final int kind;
    public final Object target;

    public TaggedProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        return target;
    }
}
