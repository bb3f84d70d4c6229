/*
 * Stands in for CameraX's ImageCapture.OnImageSavedCallback: told when the picture is in its file,
 * or why it is not.
 */
package unnamed;

import java.io.File;

public interface ImageSavedCallback {
    void onImageSaved(File file);

    void onError(Exception error);
}
