/*
 * Stands in for flutter_webrtc's FlutterWebRTCPlugin, which the app reaches by reflection: the
 * static sharedSingleton (set while the plugin is attached) and its private methodCallHandler. The
 * engine's plugin registration makes it and attaches it when an engine starts.
 */
package com.cloudwebrtc.webrtc;

public class FlutterWebRTCPlugin {
    public static FlutterWebRTCPlugin sharedSingleton;

    private MethodCallHandlerImpl methodCallHandler;

    /**
     * Attached to an engine: makes the call handler and becomes the shared plugin.
     */
    public void onAttachedToEngine() {
        methodCallHandler = new MethodCallHandlerImpl();
        sharedSingleton = this;
    }

    /**
     * Detached from its engine: drops the call handler, and is no longer the shared plugin.
     */
    public void onDetachedFromEngine() {
        methodCallHandler = null;
        if (sharedSingleton == this) {
            sharedSingleton = null;
        }
    }
}
