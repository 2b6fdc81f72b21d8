/*
 * Keeps the SDK's in-memory state in concurrent maps keyed by timestamped view name or execute id,
 * plus a lock-guarded set of closable layouts. The companion module provides it as one instance
 * per application-scoped component.
 */
package com.raltetia.roktsdk

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.raltetia.roktsdk.di.RoktEventListenerMap
import com.raltetia.roktsdk.di.application.ApplicationScope
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import dagger.Module
import dagger.Provides
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Starts with the listeners that were registered before init.
 */
class ApplicationStateRepositoryImpl(roktEventListenerMap: Map<String, RoktEventListener>) : ApplicationStateRepository {

    /**
     * Copies the injected map's entries at construction, so later changes to that map are not seen
     * here; as a ConcurrentHashMap it rejects null keys and values.
     */
    private val eventListeners = ConcurrentHashMap(roktEventListenerMap)
    private val executeStateBags = ConcurrentHashMap<String, ExecuteStateBag>()
    private val closableReferences = mutableSetOf<LayoutCloseHandler>()
    private var currentActivity = WeakReference<Activity>(null)

    override val tempLifecycleMap: MutableMap<String, Lifecycle> = ConcurrentHashMap()

    override fun addEventListener(timeStampedViewName: String, listener: RoktEventListener) {
        eventListeners[timeStampedViewName] = listener
    }

    override fun removeEventListeners(timeStampedViewName: String) {
        eventListeners.remove(timeStampedViewName)
    }

    /**
     * Matches by substring, not equality: for viewName "pay", both "pay-100" and "repay-200" are
     * returned. The result is a snapshot list, so later adds or removes do not change it.
     */
    override fun getAllEventListener(viewName: String): List<RoktEventListener> =
        eventListeners.filterKeys { it.contains(viewName) }.values.toList()

    override fun addExecuteStateBag(
        executeId: String,
        viewName: String,
        attributes: Map<String, String>,
        callback: WeakReference<Rokt.RoktCallback>?,
        placeholders: Map<String, WeakReference<Widget>>?,
        roktEventCallback: Rokt.RoktEventCallback?,
    ) {
        // Adding the same executeId again replaces the earlier bag, and the new bag starts with a
        // fresh eventStartTimestamp.
        executeStateBags[executeId] =
            ExecuteStateBag(executeId, viewName, attributes, callback, placeholders, roktEventCallback)
    }

    override fun getExecuteStateBag(executeId: String): ExecuteStateBag? = executeStateBags[executeId]

    override fun getCurrentActivity(): WeakReference<Activity> = currentActivity

    override fun setCurrentActivity(activity: WeakReference<Activity>) {
        currentActivity = activity
    }

    override fun getTempExecuteLifecycle(timeStampedViewName: String): Lifecycle? = tempLifecycleMap[timeStampedViewName]

    override fun clearExecuteLifecycle(timeStampedViewName: String?) {
        timeStampedViewName?.let { tempLifecycleMap.remove(it) }
    }

    override fun addClosableReference(handler: LayoutCloseHandler) {
        synchronized(closableReferences) { closableReferences.add(handler) }
    }

    override fun removeClosableReference(handler: LayoutCloseHandler) {
        synchronized(closableReferences) { closableReferences.remove(handler) }
    }

    override fun closeOverlays() {
        // The set is copied under the lock and the handlers run after the lock is released. A
        // closeLayout that adds or removes a handler therefore neither changes the list being
        // iterated nor runs while holding the lock.
        synchronized(closableReferences) { closableReferences.toList() }.forEach { it.closeLayout() }
    }

    @Module
    companion object {
        @Provides
        @ApplicationScope
        fun provideApplicationStateRepository(
            @RoktEventListenerMap roktEventListenerMap: Map<String, RoktEventListener>,
        ): ApplicationStateRepository = ApplicationStateRepositoryImpl(roktEventListenerMap)
    }
}
