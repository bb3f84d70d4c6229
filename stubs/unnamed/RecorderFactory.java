/*
 * Stands in for CameraX's recorder hooks (EncoderFactory, MuxerFactory and the recorder's
 * executor): each makes one piece of a recording from what the recorder hands it. The defaults are
 * CaptureConfigBuilder's.
 */
package unnamed;

import java.io.IOException;

public interface RecorderFactory {
    Object create(Object argument) throws IOException;
}
