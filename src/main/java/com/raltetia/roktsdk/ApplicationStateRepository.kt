package com.raltetia.roktsdk

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import java.lang.ref.WeakReference

/**
 * The SDK's state across executes: listeners, execute state bags, the current activity and the
 * layouts that can be closed.
 */
interface ApplicationStateRepository {
    val tempLifecycleMap: MutableMap<String, Lifecycle>

    fun addEventListener(timeStampedViewName: String, listener: RoktEventListener)

    fun removeEventListeners(timeStampedViewName: String)

    /**
     * The listeners registered under a key that contains [viewName].
     */
    fun getAllEventListener(viewName: String): List<RoktEventListener>

    fun addExecuteStateBag(
        executeId: String,
        viewName: String,
        attributes: Map<String, String>,
        callback: WeakReference<Rokt.RoktCallback>?,
        placeholders: Map<String, WeakReference<Widget>>?,
        roktEventCallback: Rokt.RoktEventCallback?,
    )

    fun getExecuteStateBag(executeId: String): ExecuteStateBag?

    fun getCurrentActivity(): WeakReference<Activity>

    fun setCurrentActivity(activity: WeakReference<Activity>)

    fun getTempExecuteLifecycle(timeStampedViewName: String): Lifecycle?

    fun clearExecuteLifecycle(timeStampedViewName: String?)

    fun addClosableReference(handler: LayoutCloseHandler)

    fun removeClosableReference(handler: LayoutCloseHandler)

    fun closeOverlays()
}
