/*
 * Stands in for the audio-switch library's engine below API 31: the outputs are the output
 * devices (the earpiece counted on a device with telephony), and a route is chosen with the
 * speakerphone and Bluetooth SCO switches. logging adds to the config's logging.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class LegacyRouteEngine extends CallEngine {
    public final boolean logging;

    public LegacyRouteEngine(Context context, boolean logging, EngineConfig config, List<Class<? extends AudioRoute>> routes) {
        super(context, config, routes);
        this.logging = logging;
    }

    @Override
    protected List<AudioRoute> scan() {
        List<AudioRoute> routes = new ArrayList<>();
        if (context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
            routes.add(new BuiltinRoute());
        }
        routes.add(new SpeakerRoute());
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            AudioRoute route = ModernRouteEngine.routeOf(device);
            if (route != null && !routes.contains(route)) {
                routes.add(route);
            }
        }
        return routes;
    }

    @Override
    protected void activate(AudioRoute route) {
        audioManager.setSpeakerphoneOn(route instanceof SpeakerRoute);
        if (route instanceof DeviceName) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    @Override
    protected void deactivate() {
        audioManager.setSpeakerphoneOn(false);
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    @Override
    public void log(String message) {
        if (logging) {
            Log.d("AudioSwitch", message);
        } else {
            super.log(message);
        }
    }
}
