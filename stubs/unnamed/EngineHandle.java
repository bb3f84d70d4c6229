/*
 * Stands in for Flutter's FlutterEngine: a FlutterJNI whose Dart side is DartSide, the Dart
 * executor (CallPlugin's executor form), which is the messenger that the plugins get, the
 * lifecycle channel (KeepServiceChannel's "flutter/lifecycle" form) as appState, and the texture
 * registry. As it starts, it registers the plugins of the app's Dart packages, as Flutter's
 * generated registrant does (flutter_webrtc's), and detaches them when it is destroyed.
 */
package unnamed;

import android.content.Context;

import com.cloudwebrtc.webrtc.FlutterWebRTCPlugin;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;

public final class EngineHandle {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final FlutterJNI jni;
    public final Bridge bridge;
    public final KeepServiceChannel appState;
    public final TextureRegistry textures;
    /** flutter_webrtc's plugin, attached while the engine runs. */
    public final FlutterWebRTCPlugin webrtc;

    /**
     * The Dart executor and the messenger it serves as.
     */
    public static final class Bridge {
        public final CallPlugin executor;
        public final BinaryMessenger messenger;

        Bridge(CallPlugin executor) {
            this.executor = executor;
            this.messenger = executor;
        }
    }

    public EngineHandle(Context context) {
        ((FlutterLoader) FlutterInjector.instance().flutterLoader).startInitialization();
        this.jni = new FlutterJNI();
        // Built before the JNI attaches, so the executor does not take Dart as running.
        CallPlugin executor = new CallPlugin(jni, context.getAssets(), NEXT_ID.getAndIncrement());
        jni.attachToNative();
        this.bridge = new Bridge(executor);
        this.appState = new KeepServiceChannel(executor);
        this.textures = new FlutterRenderer();
        this.webrtc = new FlutterWebRTCPlugin();
        webrtc.onAttachedToEngine();
    }

    /**
     * Runs the app's Dart entrypoint, main in the Flutter assets, unless Dart runs already.
     */
    public void runDart() {
        if (!bridge.executor.attached) {
            bridge.executor.executeDartEntrypoint(DartEntrypoint.defaultEntrypoint(), null);
        }
    }

    public void destroy() {
        webrtc.onDetachedFromEngine();
        jni.detachFromNativeAndReleaseResources();
    }
}
