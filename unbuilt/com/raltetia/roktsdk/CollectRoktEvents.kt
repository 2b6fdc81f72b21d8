/*
 * Bridges SDK event callbacks into a producer channel: a listener forwards each event, is
 * registered under a derived name, and is unregistered when collection closes.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import util.uniqueName

internal suspend fun ProducerScope<RoktEvent>.collectRoktEvents(
    viewName: String,
    isGlobal: Boolean,
) {
    val listener = object : RoktEventListener {
        override fun onEvent(event: RoktEvent) {
            // trySend queues without suspending, because onEvent is a plain callback.
            trySend(event)
        }
    }
    val uniqueName = uniqueName(
        when {
            // An empty name with isGlobal uses a fixed key; an empty non-global name stays empty.
            viewName.isEmpty() && isGlobal -> "DEFAULT_ROKT_INIT_EVENT"
            else -> viewName
        }
    )
    Rokt.roktImplementation.registerRoktEventListener(listener, uniqueName)

    // Drop the listener once the collector goes away
    awaitClose { Rokt.roktImplementation.unregisterRoktEventListener(uniqueName) }
}
