package com.raltetia.roktsdk

import java.lang.ref.WeakReference

/**
 * The state of one execute, kept by the application state repository under its execute id.
 */
class ExecuteStateBag(
    val executeId: String,
    val viewName: String,
    val attributes: Map<String, String>,
    val callback: WeakReference<Rokt.RoktCallback>?,
    val placeholders: Map<String, WeakReference<Widget>>?,
    val roktEventCallback: Rokt.RoktEventCallback?,
) {
    val eventStartTimestamp: Long = System.currentTimeMillis()
    var eventEndTimeStamp: Long? = null
}
