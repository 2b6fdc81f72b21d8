/*
 * Collects timestamps for init, execute and load, plus extra measures that exist only on this
 * class. It posts them in a single TimingsRequest together with the session, the page identifiers
 * and the plugin identity. clearBackEvents resets the per-execute values between placements while
 * keeping the init moments and the identifiers.
 */
package data

import java.time.Instant
import network.api.NetworkService
import network.timings.TimingsRequest
import tracking.EventNameValue

class TimingsRepositoryImpl(private val networkService: NetworkService) : TimingsRepository {
    override var initStartTimeStamp: Long? = null
    override var initEndTimeStamp: Long? = null
    override var executeStartTimeStamp: Long? = null
    override var loadStartTimeStamp: Long? = null
    override var loadEndTimeStamp: Long? = null
    override var sessionId: String? = null
    override var pageId: String? = null
    override var pageInstanceGuId: String? = null
    /**
     * These five fields are not part of the interface, so only holders of the concrete class can
     * set them.
     */
    var experiencesResponseTime: Long? = null
    var pageInitTime: Long? = null
    var placementInteractiveTime: Long? = null
    var pluginId: String? = null
    var pluginName: String? = null

    /**
     * Leaves the init timestamps, the session, the page ids and the plugin identity untouched, so
     * they are sent again with the next execute's timings.
     */
    override fun clearBackEvents() {
        executeStartTimeStamp = null
        loadStartTimeStamp = null
        loadEndTimeStamp = null
        experiencesResponseTime = null
        pageInitTime = null
        placementInteractiveTime = null
    }

    /**
     * Sends the moments that are set, by name, as epoch milliseconds.
     */
    override suspend fun sendTimings() {
        // Unset values are dropped. For example, with only initStart=1000 and loadEnd=2000 set,
        // two entries are sent: ("initStart","1000") and ("loadEnd","2000").
        val timings = listOf(
            "initStart" to initStartTimeStamp,
            "initEnd" to initEndTimeStamp,
            "executeStart" to executeStartTimeStamp,
            "loadStart" to loadStartTimeStamp,
            "loadEnd" to loadEndTimeStamp,
            "experiencesResponse" to experiencesResponseTime,
            "pageInit" to pageInitTime,
            "placementInteractive" to placementInteractiveTime,
        ).mapNotNull { (name, time) -> time?.let { EventNameValue(name, it.toString()) } }
        // The request carries the time of sending as an ISO-8601 instant string, separate from the
        // recorded moments.
        networkService.postTimings(
            sessionId,
            pageId,
            pageInstanceGuId,
            TimingsRequest(Instant.now().toString(), pluginId, pluginName, timings),
        )
    }
}
