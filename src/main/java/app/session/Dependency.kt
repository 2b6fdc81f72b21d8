package app.session

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

/**
 * SessionSubscriber is a constructor var, so equality and hash change whenever it is reassigned.
 */
internal data class Dependency(
    val mutex: Mutex,
    var subscriber: SessionSubscriber? = null
)
