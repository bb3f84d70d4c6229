/*
 * Stands in for flutter_webrtc's AnyThreadResult: a channel result that may be answered from any
 * thread. a is its shrunk error step, which answers the wrapped result.
 */
package com.cloudwebrtc.webrtc.utils;

import unnamed.MethodChannelResult;

public class AnyThreadResult {
    public final MethodChannelResult result;

    public AnyThreadResult(MethodChannelResult result) {
        this.result = result;
    }

    public static void a(AnyThreadResult target, String code, String message, Object details) {
        target.result.error(code, message, details);
    }
}
