/*
 * Stand-in for a camera-pipe graph's configuration holder: whether operating modes are supported,
 * the mode in use, and the built-in schema maps handed to a mode factory.
 */
package unnamed;

public final class ModeHolder {
    public final LazyValue supportState;
    public final LazyValue modeState;
    public final LazyValue builtinBodySchemaMap;
    public final LazyValue builtinChallengeSchemaMap;

    public ModeHolder(LazyValue supportState, LazyValue modeState, LazyValue builtinBodySchemaMap, LazyValue builtinChallengeSchemaMap) {
        this.supportState = supportState;
        this.modeState = modeState;
        this.builtinBodySchemaMap = builtinBodySchemaMap;
        this.builtinChallengeSchemaMap = builtinChallengeSchemaMap;
    }
}
