/*
 * Stand-in for the Flutter engine's messenger. No Dart VM runs here, so instead of passing encoded
 * messages to Dart it keeps each channel's native handler, and it plays the Dart side: invokeMethod
 * calls a method on a channel and returns the reply; listen subscribes to an event channel and collects
 * the events it sends.
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) methodHandlers.remove(channel); else methodHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    /** Calls method on channel as Dart would; a channel with no handler answers not implemented. */
    public Reply invokeMethod(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    /** Starts listening on an event channel as Dart would; the returned sink collects the events. */
    public Events listen(String channel, Object arguments) {
        Events events = new Events();
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onListen(arguments, events);
        return events;
    }

    /** What a method call answered; it may be answered later than the call returns, and only once. */
    public static class Reply implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;

        private void answer() {
            if (answered) throw new IllegalStateException("Reply already submitted");
            answered = true;
        }

        @Override public void success(Object result) { answer(); value = result; }

        @Override public void error(String code, String message, Object details) {
            answer(); errorCode = code; errorMessage = message;
        }

        @Override public void notImplemented() { answer(); notImplemented = true; }
    }

    /** The events an event channel sent, in order. */
    public static class Events implements EventChannel.EventSink {
        public final List<Object> values = new ArrayList<>();
        public boolean ended;

        @Override public synchronized void success(Object event) { values.add(event); }

        @Override public synchronized void error(String code, String message, Object details) { values.add(code); }

        @Override public synchronized void endOfStream() { ended = true; }
    }
}
