/*
 * Stand-in for CameraX's camera capabilities as the recorder asks them: the encoder profiles the
 * camera supports and its output sizes for an image format.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public interface CapabilitySet {
    Set supportedProfiles();

    List getOutputSizes(int format);
}
