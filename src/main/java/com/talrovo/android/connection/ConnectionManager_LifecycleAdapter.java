/*
 * Forwards lifecycle events to ConnectionManager: ON_START calls onAppForegrounded, ON_STOP calls
 * onAppBackgrounded, and every other event is ignored.
 */
package com.talrovo.android.connection;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ConnectionManager_LifecycleAdapter implements GeneratedAdapter {
    final ConnectionManager connectionManager;

    ConnectionManager_LifecycleAdapter(ConnectionManager receiver) {
        this.connectionManager = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The catch-all pass has no handler here, so it returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // When a logger is present, approveCall gates the call so the same method is not run
            // twice in one dispatch. Without a logger the call always goes ahead.
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                this.connectionManager.onAppBackgrounded();
            }

            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
                this.connectionManager.onAppForegrounded();
            }

            return;
        }
    }
}
