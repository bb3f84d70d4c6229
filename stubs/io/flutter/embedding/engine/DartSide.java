/*
 * The Dart side of the engine stand-in; there is no Dart VM, this class plays the Dart program.
 * Every message that the app sends to Dart is printed as one line and kept in sent; Dart has no
 * handlers here, so a message that wants an answer gets the empty reply ("not implemented" on a
 * method channel). invokeMethod makes a call from Dart: it goes through the codec and the app's
 * messenger to the handler registered on the channel, and the answer is printed and kept. play
 * runs a script, one JSON object a line:
 *   {"call": "chat.pon/system", "method": "deviceStamp", "args": null}
 *   {"intent": "android.intent.action.VIEW", "data": "ponchat://chat/42", "type": null, "extras": {}}
 *   {"push": {"type": "message", "chat": "42"}}
 *   {"broadcast": "android.intent.action.BOOT_COMPLETED", "receiver": "chat.pon.app.PonChatBootReceiver", "extras": {}}
 *   {"permissions": {"android.permission.READ_CONTACTS": true, "android.permission.CAMERA": false}}
 *   {"back": null}
 * Calls are made here (a Uint8List argument is written {"bytes": "<base64>"}); intents, pushes,
 * broadcasts, the user's answers to permission dialogs and back presses go to a Host that hands
 * them over as Android would.
 */
package io.flutter.embedding.engine;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.BinaryReply;
import unnamed.MethodCall;
import unnamed.MethodChannelResult;
import unnamed.StandardMethodCodec;
import unnamed.StringCodec;

public final class DartSide {
    /**
     * How long play waits for the answer to a call before it goes on.
     */
    public static final long ANSWER_WAIT_MS = 10000;

    /**
     * The Dart side of the engine attached last.
     */
    public static volatile DartSide current;

    public final FlutterJNI jni;
    /**
     * Every message the app sent to Dart, in order.
     */
    public final List<Message> sent = new CopyOnWriteArrayList<>();
    /**
     * Every line printed, in order.
     */
    public final List<String> lines = new CopyOnWriteArrayList<>();
    /**
     * The entrypoint that the engine ran, null before.
     */
    public volatile String entrypoint;

    /**
     * Hands a script's Android events over to the app.
     */
    public interface Host {
        /**
         * A new intent for the app's activities.
         */
        void intent(Intent intent);

        /**
         * A push message, its data map, for the messaging service.
         */
        void push(Map<String, String> data);

        /**
         * A broadcast for the app's receivers, or only for the receiver class named, when not null.
         */
        void broadcast(Intent intent, String receiver);

        /**
         * The user's answer to the permission dialog: each permission granted (true) or refused.
         */
        void permissions(Map<String, Boolean> answers);

        /**
         * A press of the back button.
         */
        void back();

        /**
         * Runs what is waiting on the main thread.
         */
        void idle();
    }

    /**
     * One message from the app: a method call, or (method null) a plain message such as a
     * lifecycle state.
     */
    public static final class Message {
        public final String channel;
        public final String method;
        public final Object arguments;

        Message(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return channel + (method != null ? " " + method : "") + " " + json(arguments);
        }
    }

    /**
     * The answer to a call from Dart: outcome is "success", "error" or "notImplemented", null
     * while it is awaited.
     */
    public final class Reply implements BinaryReply, MethodChannelResult {
        public final String channel;
        public final String method;
        public volatile String outcome;
        public volatile Object value;
        public volatile String code;
        public volatile String message;
        public volatile Object details;
        private final CountDownLatch answered = new CountDownLatch(1);

        Reply(String channel, String method) {
            this.channel = channel;
            this.method = method;
        }

        @Override
        public void reply(ByteBuffer reply) {
            if (reply == null) {
                notImplemented();
            } else {
                StandardMethodCodec.INSTANCE.decodeEnvelope(reply, this);
            }
        }

        @Override
        public void success(Object result) {
            value = result;
            answer("success", json(result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
            answer("error", errorCode + " " + json(errorMessage) + " " + json(errorDetails));
        }

        @Override
        public void notImplemented() {
            answer("notImplemented", "");
        }

        private void answer(String outcome, String text) {
            this.outcome = outcome;
            print("app -> dart: reply " + channel + " " + method + " " + outcome + (text.isEmpty() ? "" : " " + text));
            answered.countDown();
        }

        /**
         * Waits up to millis for the answer; true once it is there.
         */
        public boolean await(long millis) throws InterruptedException {
            return answered.await(millis, TimeUnit.MILLISECONDS);
        }
    }

    DartSide(FlutterJNI jni) {
        this.jni = jni;
    }

    void start(String bundlePath, String function, List<String> arguments) {
        entrypoint = function;
        print("dart: " + function + "() from " + bundlePath + (arguments != null ? " " + json(arguments) : ""));
    }

    /**
     * A message from the app. Channels of the engine's own that carry strings are read as
     * strings, every other channel as method calls.
     */
    void receive(String channel, ByteBuffer message, BinaryReply reply) {
        Message received;
        if (message == null) {
            received = new Message(channel, null, null);
        } else if (channel.equals("flutter/lifecycle") || channel.equals("flutter/isolate")) {
            received = new Message(channel, null, StringCodec.INSTANCE.decodeMessage(message));
        } else {
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
            received = new Message(channel, call.method, call.arguments);
        }
        sent.add(received);
        print("app -> dart: " + received);
        if (reply != null) {
            reply.reply(null);
        }
    }

    /**
     * The messages sent on channel with method, in order.
     */
    public List<Message> sent(String channel, String method) {
        List<Message> found = new ArrayList<>();
        for (Message message : sent) {
            if (message.channel.equals(channel) && (method == null ? message.method == null : method.equals(message.method))) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * Calls method on channel from Dart; the answer arrives in the returned Reply.
     */
    public Reply invokeMethod(String channel, String method, Object arguments) {
        Reply reply = new Reply(channel, method);
        print("dart -> app: " + channel + " " + method + " " + json(arguments));
        jni.handlePlatformMessage(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply);
        return reply;
    }

    /**
     * Runs a script, one JSON object a line (blank lines skipped). Each call waits for its answer,
     * up to ANSWER_WAIT_MS, while host runs the main thread.
     */
    public void play(BufferedReader script, Host host) throws IOException, JSONException, InterruptedException {
        String line;
        int number = 0;
        while ((line = script.readLine()) != null) {
            number++;
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONObject step = new JSONObject(line);
            if (step.has("call")) {
                Reply reply = invokeMethod(step.getString("call"), step.getString("method"), java(step.opt("args")));
                long end = System.currentTimeMillis() + ANSWER_WAIT_MS;
                do {
                    host.idle();
                } while (!reply.await(10) && System.currentTimeMillis() < end);
                if (reply.outcome == null) {
                    print("app -> dart: no reply to " + reply.channel + " " + reply.method + " yet");
                }
            } else if (step.has("intent")) {
                host.intent(intent(step, step.getString("intent")));
            } else if (step.has("push")) {
                Map<String, String> data = new LinkedHashMap<>();
                JSONObject map = step.getJSONObject("push");
                for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, map.isNull(key) ? null : String.valueOf(map.get(key)));
                }
                host.push(data);
            } else if (step.has("broadcast")) {
                host.broadcast(intent(step, step.getString("broadcast")), step.isNull("receiver") ? null : step.getString("receiver"));
            } else if (step.has("permissions")) {
                Map<String, Boolean> answers = new LinkedHashMap<>();
                JSONObject map = step.getJSONObject("permissions");
                for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    answers.put(key, map.getBoolean(key));
                }
                host.permissions(answers);
            } else if (step.has("back")) {
                host.back();
            } else {
                throw new IllegalArgumentException("script line " + number + ": no call, intent, push, broadcast, permissions or back");
            }
            host.idle();
        }
    }

    /**
     * The intent of a script line: action, then data, type and extras when given.
     */
    private static Intent intent(JSONObject step, String action) throws JSONException {
        Intent intent = new Intent(action);
        Uri data = step.isNull("data") ? null : Uri.parse(step.getString("data"));
        String type = step.isNull("type") ? null : step.getString("type");
        if (data != null && type != null) {
            intent.setDataAndType(data, type);
        } else if (data != null) {
            intent.setData(data);
        } else if (type != null) {
            intent.setType(type);
        }
        JSONObject extras = step.optJSONObject("extras");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = java(extras.get(key));
                if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if (value instanceof List) {
                    intent.putExtra(key, ((List<?>) value).stream().map(String::valueOf).toArray(String[]::new));
                } else {
                    intent.putExtra(key, value == null ? null : String.valueOf(value));
                }
            }
        }
        return intent;
    }

    /**
     * A JSON value as the Java value a Dart value of its kind arrives as; {"bytes": "<base64>"}
     * stands for a Uint8List and becomes a byte[].
     */
    static Object java(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject && ((JSONObject) json).length() == 1 && ((JSONObject) json).opt("bytes") instanceof String) {
            return Base64.getDecoder().decode(((JSONObject) json).getString("bytes"));
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, java(object.get(key)));
            }
            return map;
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(java(array.get(i)));
            }
            return list;
        } else if (json instanceof Long && (Long) json == ((Long) json).intValue()) {
            return ((Long) json).intValue();
        }
        return json;
    }

    /**
     * A value written as JSON for a printed line; byte arrays only by their length.
     */
    static String json(Object value) {
        if (value == null) {
            return "null";
        } else if (value instanceof String) {
            return JSONObject.quote((String) value);
        } else if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        } else if (value instanceof Map) {
            StringBuilder text = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                text.append(text.length() > 1 ? "," : "").append(JSONObject.quote(String.valueOf(entry.getKey()))).append(":").append(json(entry.getValue()));
            }
            return text.append("}").toString();
        } else if (value instanceof List || value.getClass().isArray()) {
            List<?> items = value instanceof List ? (List<?>) value : arrayItems(value);
            StringBuilder text = new StringBuilder("[");
            for (Object item : items) {
                text.append(text.length() > 1 ? "," : "").append(json(item));
            }
            return text.append("]").toString();
        }
        return String.valueOf(value);
    }

    private static List<Object> arrayItems(Object array) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) {
            items.add(Array.get(array, i));
        }
        return items;
    }

    void print(String line) {
        lines.add(line);
        System.out.println(line);
    }
}
