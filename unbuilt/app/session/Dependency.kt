package app.session

import app.subscriber.Subscriber
import kotlinx.coroutines.sync.Mutex

/**
 * Subscriber is a constructor var, so equality and hash change whenever it is reassigned.
 */
internal data class Dependency(
    val mutex: Mutex,
    var subscriber: Subscriber? = null
)
