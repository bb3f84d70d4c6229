/*
 * Abstract holder of a capture session's shared mutable state: session handle, error callback,
 * output surfaces, request builder, queued and repeating requests, and reprocessing input.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class CaptureSessionState {
    public SessionHandle session;
    public SessionErrorListener callback;
    /**
     * Insertion-ordered, so surfaces keep the order they were added and duplicates are dropped.
     */
    public final LinkedHashSet surfaces = new LinkedHashSet();
    public final CaptureSettingsBuilder requestBuilder = new CaptureSettingsBuilder(2);
    public final ArrayList pendingCaptures = new ArrayList();
    public final ArrayList repeatingRequests = new ArrayList();
    public InputConfiguration inputConfiguration;
    public final ArrayList inputSurfaces = new ArrayList();

    public int state = 0;

}
