/* Stand-in for Flutter's event channel: registers its stream handler with the engine's messenger. */
package io.flutter.plugin.common;

import androidx.annotation.Nullable;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Flutter decodes listen and cancel messages for the handler; this stub just stores it.
     */
    public void setStreamHandler(@Nullable StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
