/*
 * Stands in for CameraX's camera2 camera (Camera2CameraImpl): one camera2 device of the platform's
 * CameraManager. It opens while use cases are attached, makes a capture session of their surfaces
 * (the preview's, the recorder's, the still reader's) and keeps a repeating request on them with
 * the zoom, focus and torch settings of its control. Callbacks run on the main thread.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraImpl extends CameraRef {
    private static final String TAG = "CameraImpl";

    public final String id;
    public final CameraManager manager;
    public final CameraCharacteristics characteristics;
    public final CameraDetailsImpl info;
    public final StateData state = new StateData(CameraState.CLOSED);
    public final StateData zoomState;
    public final ControlHandleImpl control;
    /** The camera2 error of the last failure (CameraDevice.StateCallback codes), 0 when none. */
    public int errorCode;
    public CameraDevice device;
    public CameraCaptureSession session;
    /** The use cases attached, in the order they came. */
    public final List<CameraUseCase> attached = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Counts sessions, so the callbacks of a replaced session do nothing. */
    private int sessionGeneration;

    public CameraImpl(String id, CameraManager manager, CameraCharacteristics characteristics) {
        this.id = id;
        this.manager = manager;
        this.characteristics = characteristics;
        this.info = new CameraDetailsImpl(this);
        this.zoomState = new StateData(new ZoomInfo(1.0f, 1.0f, maxZoom()));
        this.control = new ControlHandleImpl(this);
    }

    private float maxZoom() {
        Range<Float> range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        if (range != null) {
            return range.getUpper();
        }
        Float digital = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        return digital != null ? digital : 1.0f;
    }

    public StateData getZoomState() {
        return zoomState;
    }

    public boolean hasFlashUnit() {
        Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        return available != null && available;
    }

    /** Adds use cases and opens the camera if it is not open yet. */
    public void attach(List<CameraUseCase> useCases) {
        for (CameraUseCase useCase : useCases) {
            if (!attached.contains(useCase)) {
                attached.add(useCase);
                useCase.camera = this;
                useCase.onAttached(this);
            }
        }
        if (device == null && state.getValue() != CameraState.OPENING) {
            open();
        } else {
            updateSession();
        }
    }

    /** Takes use cases off; with none left the camera closes. */
    public void detach(List<CameraUseCase> useCases) {
        for (CameraUseCase useCase : useCases) {
            if (attached.remove(useCase)) {
                useCase.onDetached(this);
                useCase.camera = null;
            }
        }
        if (attached.isEmpty()) {
            close();
        } else {
            updateSession();
        }
    }

    private void open() {
        errorCode = 0;
        state.postValue(CameraState.OPENING);
        try {
            manager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    if (attached.isEmpty()) {
                        camera.close();
                        state.postValue(CameraState.CLOSED);
                        return;
                    }
                    device = camera;
                    state.postValue(CameraState.OPEN);
                    updateSession();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // Another client with a higher priority took the camera.
                    onError(camera, CameraDevice.StateCallback.ERROR_CAMERA_IN_USE);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.w(TAG, "camera " + id + " error " + error);
                    errorCode = error;
                    camera.close();
                    if (device == camera) {
                        device = null;
                        session = null;
                    }
                    state.postValue(CameraState.CLOSED);
                }
            }, handler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "camera " + id + " not opened: " + e);
            errorCode = CameraDevice.StateCallback.ERROR_CAMERA_DEVICE;
            state.postValue(CameraState.CLOSED);
        }
    }

    private void close() {
        sessionGeneration++;
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            state.postValue(CameraState.CLOSING);
            device.close();
            device = null;
        }
        state.postValue(CameraState.CLOSED);
    }

    /** The surfaces of the attached use cases that have one now. */
    private List<Surface> surfaces() {
        ArrayList<Surface> surfaces = new ArrayList<>();
        for (CameraUseCase useCase : attached) {
            Surface surface = useCase.sessionSurface();
            if (surface != null && !surfaces.contains(surface)) {
                surfaces.add(surface);
            }
        }
        return surfaces;
    }

    /**
     * Makes a new capture session of the surfaces the use cases have now (a preview without its
     * surface yet waits for it) and puts the repeating request on it.
     */
    public void updateSession() {
        if (device == null) {
            return;
        }
        int generation = ++sessionGeneration;
        if (session != null) {
            session.close();
            session = null;
        }
        for (CameraUseCase useCase : attached) {
            if (useCase.waitingForSurface()) {
                return;
            }
        }
        List<Surface> surfaces = surfaces();
        if (surfaces.isEmpty()) {
            return;
        }
        try {
            device.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession configured) {
                    if (generation != sessionGeneration) {
                        configured.close();
                        return;
                    }
                    session = configured;
                    applyRepeating();
                    for (CameraUseCase useCase : new ArrayList<>(attached)) {
                        useCase.onSessionConfigured();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession failed) {
                    Log.w(TAG, "camera " + id + ": session not configured");
                }
            }, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, "camera " + id + ": no session: " + e);
        }
    }

    /** Puts the repeating request (the streaming surfaces with the control's settings) on the session. */
    public void applyRepeating() {
        if (session == null || device == null) {
            return;
        }
        try {
            boolean recording = false;
            for (CameraUseCase useCase : attached) {
                recording |= useCase instanceof VideoUseCase && useCase.sessionSurface() != null;
            }
            CaptureRequest.Builder builder = device.createCaptureRequest(recording ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            for (CameraUseCase useCase : attached) {
                Surface surface = useCase.sessionSurface();
                if (surface != null && useCase.isStreaming()) {
                    builder.addTarget(surface);
                }
            }
            applySettings(builder);
            session.setRepeatingRequest(builder.build(), null, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, "camera " + id + ": no repeating request: " + e);
        }
    }

    /** Copies the control's settings (zoom, focus, torch) into a request. */
    public void applySettings(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, ((ZoomInfo) zoomState.getValue()).zoomRatio);
        for (Object entry : control.settings.buildRequestMap().entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            builder.set((CaptureRequest.Key) e.getKey(), e.getValue());
        }
    }

    /** Sends one still capture to the target surface; false when the camera has no session. */
    public boolean capture(Surface target, int jpegOrientation) {
        if (session == null || device == null) {
            return false;
        }
        try {
            CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(target);
            applySettings(builder);
            builder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
            session.capture(builder.build(), null, handler);
            return true;
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, "camera " + id + ": no capture: " + e);
            return false;
        }
    }
}
