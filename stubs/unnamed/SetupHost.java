/*
 * Stands in for the library object that set-up steps change: its owner's policy setting.
 */
package unnamed;

public class SetupHost {
    public final Target owner;

    public SetupHost(Target owner) {
        this.owner = owner;
    }

    /** What holds the policy. */
    public static class Target {
        public final IntConfig policy = new IntConfig();
    }
}
