/*
 * Merged function class; kind 11 is the story camera's step on opening, which has nothing to do.
 */
package unnamed;

public final class FilterPreset implements Callback {
    public final int kind;

    public FilterPreset(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        return Unit.INSTANCE;
    }
}
