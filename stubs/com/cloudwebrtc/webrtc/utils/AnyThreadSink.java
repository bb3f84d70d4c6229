/*
 * Stands in for flutter_webrtc's AnyThreadSink: an event sink that may be fed from any thread. b
 * is its shrunk error step, which hands the error to the wrapped sink.
 */
package com.cloudwebrtc.webrtc.utils;

public class AnyThreadSink {
    /** The sink's error side, as Flutter's EventChannel.EventSink has it. */
    public interface EventSink {
        void error(String code, String message, Object details);
    }

    public final EventSink sink;

    public AnyThreadSink(EventSink sink) {
        this.sink = sink;
    }

    public static void b(AnyThreadSink target, String code, String message, Object details) {
        target.sink.error(code, message, details);
    }
}
