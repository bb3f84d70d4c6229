/*
 * The cameras' step after the camera permission request (CameraSession and StoryCameraHandler make
 * it). With the camera allowed it asks for the camera provider; once the provider is ready,
 * MethodCallTask kind 9 keeps it on the channel and hands it over through onReady, which opens the
 * camera: renderer, preview and video use cases, the channel's open step (onOpen), the binding,
 * and the answer with the preview's texture. A channel released in between (its releaseCount
 * moved on) is left closed.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

public class PermissionCallback implements PermissionResultCallback {
    public CameraProviderHandle provider;
    public final RestorationResultHandler result;
    public final CameraRecorderChannel channel;
    public final int releaseCount;
    public final boolean front;
    public final Callback onOpen;
    public final int kind;

    public PermissionCallback(RestorationResultHandler result, CameraRecorderChannel channel, int releaseCount, boolean front, Callback onOpen, int kind) {
        this.result = result;
        this.channel = channel;
        this.releaseCount = releaseCount;
        this.front = front;
        this.onOpen = onOpen;
        this.kind = kind;
    }

    @Override
    public void onResult(Map results) {
        if (!Boolean.TRUE.equals(results.get("android.permission.CAMERA"))) {
            result.error("permission", "the camera is not allowed", null);
            return;
        }
        if (channel.releaseCount != releaseCount) {
            result.error("cancelled", "the camera was closed", null);
            return;
        }
        ProviderFuture future = CameraProviderHandle.getInstance(channel.context);
        future.addListener(new MethodCallTask(future, result, channel, this, 9), channel.mainExecutor);
    }

    public void onReady(CameraProviderHandle provider) {
        this.provider = provider;
        if (channel.releaseCount != releaseCount) {
            result.error("cancelled", "the camera was closed", null);
            return;
        }
        channel.frontFacing = front;
        CameraController renderer = channel.renderer;
        if (renderer == null) {
            HandlerThread glThread = new HandlerThread("PonChatCameraGl");
            glThread.start();
            Handler glHandler = new Handler(glThread.getLooper());
            renderer = new CameraController(glHandler::post, glHandler);
            renderer.textureEntry = channel.textureSource.createSurfaceProducer();
            channel.renderer = renderer;
        }
        renderer.frontFacing = front;
        if (channel.previewUseCase == null) {
            PreviewUseCase preview = new PreviewUseCase();
            preview.setSurfaceProvider(renderer.executor, renderer);
            channel.previewUseCase = preview;
        }
        if (channel.videoUseCase == null) {
            channel.videoUseCase = new VideoUseCase(channel.createRecorder());
        }
        onOpen.call();
        channel.context.lifecycle.removeObserver(channel.sessionCallback);
        channel.context.lifecycle.addObserver(channel.sessionCallback);
        if (channel.bindUseCases()) {
            result.success(channel.getAdditionalInfo());
        } else {
            result.error("unavailable", "no camera could be opened", null);
        }
    }
}
