/*
 * Stands in for CameraX's Preview: once bound, it asks its surface provider for a surface of the
 * preview size through a SurfaceRequest, and the camera streams into that surface. When the camera
 * lets it go, the request is closed so the provider can free the surface.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class PreviewUseCase extends CameraUseCase {
    /** The preview size when the camera lists none of its own. */
    public static final Size DEFAULT_SIZE = new Size(1280, 720);

    private final Handler main = new Handler(Looper.getMainLooper());
    private Executor providerExecutor;
    private SurfaceRequestHandler provider;
    private SurfaceRequest request;
    private Surface surface;

    public void setSurfaceProvider(Executor executor, SurfaceRequestHandler provider) {
        this.providerExecutor = executor;
        this.provider = provider;
    }

    /** The largest size the camera offers for a SurfaceTexture, up to 1920 by 1080. */
    public static Size previewSize(CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map != null ? map.getOutputSizes(SurfaceTexture.class) : null;
        Size best = null;
        if (sizes != null) {
            for (Size size : sizes) {
                if (size.getWidth() <= 1920 && size.getHeight() <= 1080
                        && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                    best = size;
                }
            }
        }
        return best != null ? best : DEFAULT_SIZE;
    }

    @Override
    public void onAttached(CameraImpl camera) {
        if (provider == null) {
            return;
        }
        SurfaceRequest newRequest = new SurfaceRequest(previewSize(camera.characteristics));
        request = newRequest;
        surface = null;
        newRequest.surfaceFuture.whenComplete((provided, error) -> main.post(() -> {
            if (request != newRequest || !camera.attached.contains(this)) {
                return;
            }
            if (provided != null) {
                surface = provided;
                newRequest.updateTransformation(camera.info.getSensorRotationDegrees(Surface.ROTATION_0));
            } else {
                request = null;
            }
            camera.updateSession();
        }));
        SurfaceRequestHandler target = provider;
        providerExecutor.execute(() -> target.handle(newRequest));
    }

    @Override
    public void onDetached(CameraImpl camera) {
        SurfaceRequest done = request;
        request = null;
        surface = null;
        if (done != null) {
            done.close();
        }
    }

    @Override
    public Surface sessionSurface() {
        return surface;
    }

    @Override
    public boolean waitingForSurface() {
        return request != null && surface == null;
    }
}
