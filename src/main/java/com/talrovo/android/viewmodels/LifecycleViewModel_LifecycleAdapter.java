/*
 * Relays lifecycle events from an owner to a LifecycleViewModel, calling its onDestroy when
 * ON_DESTROY arrives.
 */
package com.talrovo.android.viewmodels;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle adapter that forwards ON_DESTROY to the view model.
 */
public class LifecycleViewModel_LifecycleAdapter implements GeneratedAdapter {
    final LifecycleViewModel viewModel;

    LifecycleViewModel_LifecycleAdapter(LifecycleViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean isCallLogged, MethodCallsLogger logger) {
        boolean callUnconditionally = logger != null;
        // When isCallLogged is true nothing runs, so a logging-only pass never reaches onDestroy.
        if (isCallLogged){
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY){
            // With a logger present, onDestroy runs only if the logger approves it under type 1;
            // without one it runs directly.
            if (!callUnconditionally || logger.approveCall("onDestroy", 1)){
                viewModel.onDestroy();
            }
        }
    }
}
