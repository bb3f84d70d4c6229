/*
 * Stand-in for a camera-pipe factory that builds the session for an operating mode.
 */
package unnamed;

import java.util.Map;

public interface ModeFactory {
    Object create(int mode, OperatingMode operatingMode, boolean highSpeed, StateCallback callback, Object extras, Map bodySchemas, Map challengeSchemas);
}
