/*
 * Holds an int and a kind: apply ignores its input and returns the int, while accept hands the int
 * to the target in a way chosen by kind.
 */
package unnamed;

public final class IntConsumerAdapter implements Transform, ObjectConsumer {
    public final int value;
    public final int kind;

    /**
     * Only i is kept from these arguments, and kind is always 0.
     */
    public IntConsumerAdapter(AnalyticsEvent event, int i, PositionInfo list, PositionInfo list1) {
        this.kind = 0;
        this.value = i;
    }

    @Override
    public Object apply(Object input) {
        Integer ignored = (Integer) input;
        return this.value;
    }


    @Override
    public void accept(Object target) {
        int kind1 = this.kind;
        int i = this.value;
        switch (kind1) {
            case 0:
                ModeState state = (ModeState) target;
                // A value of 1 also sets single; other values leave single unchanged.
                if (i == 1) {
                    state.single = true;
                }
                state.mode = i;
                return;
            case 1:
                ((IntListener) target).setMode(i);
                return;
            default:
                ((IntListener) target).setState(i);
        }
    }

    public IntConsumerAdapter(int x, int kind) {
        this.kind = kind;
        this.value = x;
    }

}
