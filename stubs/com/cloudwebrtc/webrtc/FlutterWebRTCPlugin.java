/*
 * Stands in for flutter_webrtc's FlutterWebRTCPlugin, which the app reaches by reflection: the
 * static sharedSingleton (set while the plugin is attached) and its private methodCallHandler.
 */
package com.cloudwebrtc.webrtc;

public class FlutterWebRTCPlugin {
    public static FlutterWebRTCPlugin sharedSingleton;

    private MethodCallHandlerImpl methodCallHandler;

    public FlutterWebRTCPlugin(MethodCallHandlerImpl handler) {
        this.methodCallHandler = handler;
    }
}
