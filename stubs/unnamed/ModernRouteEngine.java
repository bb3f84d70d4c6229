/*
 * Stands in for the audio-switch library's engine from API 31: the outputs are the
 * communication devices, and a route is chosen with setCommunicationDevice.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class ModernRouteEngine extends CallEngine {
    public ModernRouteEngine(Context context, EngineConfig config, List<Class<? extends AudioRoute>> routes) {
        super(context, config, routes);
    }

    public static AudioRoute routeOf(AudioDeviceInfo device) {
        switch (device.getType()) {
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return new BuiltinRoute();
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return new SpeakerRoute();
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return new HeadphonesRoute();
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                CharSequence name = device.getProductName();
                return new DeviceName(name == null ? "" : name.toString());
            default:
                return null;
        }
    }

    @Override
    protected List<AudioRoute> scan() {
        List<AudioRoute> routes = new ArrayList<>();
        for (AudioDeviceInfo device : audioManager.getAvailableCommunicationDevices()) {
            AudioRoute route = routeOf(device);
            if (route != null && !routes.contains(route)) {
                routes.add(route);
            }
        }
        return routes;
    }

    @Override
    protected void activate(AudioRoute route) {
        for (AudioDeviceInfo device : audioManager.getAvailableCommunicationDevices()) {
            if (route.equals(routeOf(device))) {
                audioManager.setCommunicationDevice(device);
                return;
            }
        }
    }

    @Override
    protected void deactivate() {
        audioManager.clearCommunicationDevice();
    }
}
