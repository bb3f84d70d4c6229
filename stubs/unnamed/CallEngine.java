/*
 * Stands in for the audio-switch library's AudioSwitch: routes a call's audio to one output
 * (Bluetooth, wired headphones, earpiece or speaker) through AudioManager. availableDevices lists
 * the outputs present, in the order of the allowed route classes; start takes audio focus, sets
 * the audio mode from state and picks the user's choice, else (with autoStart) the first output;
 * release gives all of it back. The listener hears every change.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class CallEngine implements AudioFocusCallback {
    public final Context context;
    public final AudioManager audioManager;
    public final EngineConfig config;
    public final AudioFocusState state;
    public boolean autoStart;
    public List<Class<? extends AudioRoute>> allowedRoutes;
    public List<AudioRoute> availableDevices = new ArrayList<>();
    public AudioRoute activeDevice;
    public AudioRoute userSelected;
    public PushCallback listener;
    public boolean started;
    public int savedMode;

    protected CallEngine(Context context, EngineConfig config, List<Class<? extends AudioRoute>> routes) {
        this.context = context;
        this.config = config;
        this.allowedRoutes = routes;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.state = new AudioFocusState(context, this, audioManager, focusChange -> log("focus " + focusChange));
    }

    /** The outputs present now, in any order. */
    protected abstract List<AudioRoute> scan();

    /** Sends the call's audio to route. */
    protected abstract void activate(AudioRoute route);

    /** Gives the output choice back to the system. */
    protected abstract void deactivate();

    public void setListener(PushCallback listener) {
        this.listener = listener;
    }

    public void setAllowedRoutes(List<Class<? extends AudioRoute>> routes) {
        this.allowedRoutes = routes;
        if (started) {
            refresh();
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        savedMode = audioManager.getMode();
        // focusGainType is the audio mode, focusLossType the focus gain, focusLossTransientType
        // the usage and focusLossDuckType the content type, as CallNotifier sets them.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(state.focusLossTransientType)
                .setContentType(state.focusLossDuckType)
                .build();
        state.focusRequest = new AudioFocusRequest.Builder(state.focusLossType)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(state.focusListener)
                .build();
        state.focusState = audioManager.requestAudioFocus(state.focusRequest);
        audioManager.setMode(state.focusGainType);
        refresh();
    }

    public void selectRoute(AudioRoute route) {
        userSelected = route;
        if (started) {
            refresh();
        }
    }

    public void release() {
        if (!started) {
            return;
        }
        started = false;
        deactivate();
        if (state.focusRequest != null) {
            audioManager.abandonAudioFocusRequest(state.focusRequest);
            state.focusRequest = null;
        }
        audioManager.setMode(savedMode);
        activeDevice = null;
        userSelected = null;
        availableDevices = new ArrayList<>();
    }

    /**
     * Re-reads the outputs and applies the choice; the listener hears the result.
     */
    public void refresh() {
        List<AudioRoute> found = scan();
        List<AudioRoute> sorted = new ArrayList<>();
        for (Class<? extends AudioRoute> type : allowedRoutes) {
            for (AudioRoute route : found) {
                if (type.isInstance(route)) {
                    sorted.add(route);
                }
            }
        }
        availableDevices = sorted;
        AudioRoute next = userSelected != null && sorted.contains(userSelected) ? userSelected
                : activeDevice != null && sorted.contains(activeDevice) && !autoStart ? activeDevice
                : sorted.isEmpty() ? null : sorted.get(0);
        if (next != null && !next.equals(activeDevice)) {
            activate(next);
            log("route " + next.getName());
        }
        activeDevice = next;
        if (listener != null) {
            listener.onRoutesChanged(sorted, next);
        }
    }

    @Override
    public void log(String message) {
        if (config.level > 0) {
            Log.d("AudioSwitch", message);
        }
    }
}
