/*
 * Loads the limits of the one event fixed at construction, as a Single from the service that
 * apiManager supplies.
 */
package com.talrovo.android.repositories

import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.models.v3.event.EventLimitsResponse
import api.ApiManager
import io.reactivex.Single

open class EventLimitsRepository(private val eventId: String, private val apiManager: ApiManager) {
    /**
     * Read from apiManager on each access rather than stored, so each call uses whatever service
     * the manager holds at that moment.
     */
    private val eviteService: EviteService
        get() = apiManager.eviteService


    /**
     * Load limits data for given event
     */
    open fun loadEventLimits(): Single<EventLimitsResponse> =
        eviteService.getEventLimits(eventId)

}
