/*
 * Registers for the Application's activity callbacks between startObserving and stopObserving. On
 * each activity creation or resume it hands ApplicationStateRepository a new WeakReference to that
 * activity, so a destroyed activity can still be collected. Until startObserving runs nothing is
 * recorded, and the other callbacks change no state.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Keeps the application state's current activity: the one last created or resumed.
 */
class ActivityLifeCycleObserver @Inject constructor(
    private val applicationStateRepository: ApplicationStateRepository,
) : Application.ActivityLifecycleCallbacks {

    fun startObserving(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun stopObserving(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        applicationStateRepository.setCurrentActivity(WeakReference(activity))
    }

    override fun onActivityResumed(activity: Activity) {
        applicationStateRepository.setCurrentActivity(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
