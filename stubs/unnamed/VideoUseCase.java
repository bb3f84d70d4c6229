/*
 * Stands in for CameraX's VideoCapture: joins a recorder to the camera. While a recording runs,
 * the recorder's encoder surface is one of the camera's session surfaces.
 */
package unnamed;

import android.view.Surface;

public class VideoUseCase extends CameraUseCase {
    public final VideoRecorder output;

    public VideoUseCase(VideoRecorder output) {
        this.output = output;
    }

    public Object getOutput() {
        return output;
    }

    @Override
    public void onAttached(CameraImpl camera) {
        output.boundCamera = camera;
    }

    @Override
    public void onDetached(CameraImpl camera) {
        if (output.boundCamera == camera) {
            output.boundCamera = null;
        }
    }

    @Override
    public Surface sessionSurface() {
        return output.inputSurface;
    }
}
