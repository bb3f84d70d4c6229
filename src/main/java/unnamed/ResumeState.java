/*
 * The resumed flag that MainActivity keeps for a bridge; nothing in the app reads it yet.
 */
package unnamed;

public final class ResumeState {
    public boolean resumed;
}
