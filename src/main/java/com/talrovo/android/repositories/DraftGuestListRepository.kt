/*
 * Holds one event's draft guest list as an insertion-ordered map keyed by each contact's map key.
 * The list is loaded from the backend and then edited locally. Each add and remove recomputes
 * reversedDraftGuestList, which is the map's values in reverse insertion order, so the newest
 * guests come first. saveDraftGuestList sends the current map to the backend as guests.
 */
package com.talrovo.android.repositories

import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.guests.DraftGuestListResponse
import contacts.PhoneNumbers
import extensions.putAllInto
import extensions.toMapKey
import extensions.toValueList
import io.reactivex.Single
import api.ApiManager

open class DraftGuestListRepository(open val eventId: String, open val apiManager: ApiManager) {
    open var isDraftListLoaded = false
    open var draftGuestMap: LinkedHashMap<String, EviteContact> = linkedMapOf()
    open var reversedDraftGuestList: List<EviteContact> = emptyList()

    /**
     * Re-adding an existing key keeps its original place in the LinkedHashMap, so the reversed
     * order follows first insertion, not the latest update.
     */
    open protected fun computeReverse() {
        val draftGuestList = draftGuestMap.toValueList()
        draftGuestList.reverse()
        reversedDraftGuestList = draftGuestList
    }

    open fun addContactToDraft(it: EviteContact?) {
        if (it != null) {
            val key = it.toMapKey()
            if (key != null) {
                draftGuestMap[key] = it
                computeReverse()
            }
        }
    }

    private val eviteService: EviteService
        get() = apiManager.eviteService

    open fun loadDraftGuestList(): Single<LinkedHashMap<String, EviteContact>> {
        // A loaded but empty map counts as not loaded, so an empty draft is fetched again on each
        // call. The fetch merges into the existing map rather than replacing it.
        return if (isDraftListLoaded && draftGuestMap.size > 0) {
            Single.just(draftGuestMap)
        } else {
            eviteService.getDraftGuestList(eventId)
                .flatMap { draftGuestListResponse ->
                    draftGuestListResponse.draftGuests.putAllInto(draftGuestMap)
                    computeReverse()
                    isDraftListLoaded = true
                    Single.just(draftGuestMap)
                }
        }
    }

    open fun removeDraftContact(it: EviteContact?) {
        if (it != null) {
            val key = it.toMapKey()
            if (key != null) {
                draftGuestMap.remove(key)
                computeReverse()
            }
        }
    }

    open fun saveDraftGuestList(): Single<DraftGuestListResponse> {
        return eviteService.putDraftGuestList(
            eventId,
            PhoneNumbers.toGuests(draftGuestMap.toValueList())
        )
    }
}
