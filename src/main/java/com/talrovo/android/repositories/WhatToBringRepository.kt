/*
 * Wraps the what-to-bring service calls in Rx types, unwraps the list from each response, and
 * announces changes through a relay of event ids. Most mutating calls emit the event id only after
 * the service succeeds, so observers of updateObservable can refetch that event's list. createWtb
 * chains list creation into addItems, so a single subscription both creates the list and fills it.
 */
package com.talrovo.android.repositories

import com.talrovo.android.models.v3.event.wtb.WhatToBring
import com.talrovo.android.models.v3.event.wtb.WhatToBringAddItem
import com.talrovo.android.models.v3.event.wtb.WhatToBringAddItemsRequest
import com.talrovo.android.models.v3.event.wtb.WhatToBringCreateRequest
import com.talrovo.android.models.v3.event.wtb.WhatToBringSignUpRequest
import com.talrovo.android.models.v3.event.wtb.WhatToBringUpdateItem
import com.talrovo.android.models.v3.event.wtb.WhatToBringUpdateRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.jakewharton.rxrelay2.PublishRelay
import services.WhatToBringService

open class WhatToBringRepository(private val service: WhatToBringService) {

    /**
     * A PublishRelay holds no value, so subscribers only see event ids emitted after they
     * subscribe.
     */
    private val _updateRelay by lazy { PublishRelay.create<String>() }
    open val updateObservable: Observable<String> = _updateRelay

    /**
     * Each pair becomes one add-item entry, with first and second passed in that order.
     */
    open fun addItems(eventId: String, listId: String, items: List<Pair<String, Int>>): Single<WhatToBring> =
        service.addItems(eventId, listId, WhatToBringAddItemsRequest(items.map {
            WhatToBringAddItem(it.first, it.second)
        })).map {
            // Runs inside map, so it fires after the service succeeds and before the subscriber
            // gets the list.
            _updateRelay.accept(eventId)
            it.whatToBring
        }

    open fun createWtb(
        eventId: String,
        items: List<Pair<String, Int>>,
        allowOtherItems: Boolean
    ): Single<WhatToBring> =
        service.createWtb(eventId, WhatToBringCreateRequest(allowOtherItems)).flatMap {
            // The created list's id becomes listId, so the event id is announced once, after the
            // items are added.
            addItems(
                eventId = eventId, listId = it.whatToBring.id.toString(), items = items
            )
        }

    /**
     * No update is emitted for this call.
     */
    open fun deleteItem(eventId: String, listId: String, itemId: String): Completable =
        service.deleteItem(eventId, listId, itemId)

    open fun deleteSignUp(eventId: String, listId: String, itemId: String): Completable =
        service.deleteSignUp(eventId, listId, itemId).doOnComplete {
            _updateRelay.accept(eventId)
        }

    open fun deleteWtb(eventId: String, listId: String): Completable =
        service.deleteWtb(eventId, listId).doOnComplete {
            _updateRelay.accept(eventId)
        }

    open fun getList(eventId: String, listId: String): Single<WhatToBring> =
        service.getList(eventId, listId).map {
            it.whatToBring
        }

    /**
     * Quantity defaults to one item.
     */
    open fun signUp(eventId: String, listId: String, itemId: String, quantity: Int = 1): Completable =
        service.signUp(eventId, listId, itemId, WhatToBringSignUpRequest(quantity)).doOnComplete {
            _updateRelay.accept(eventId)
        }

    open fun updateWtb(
        eventId: String,
        listId: String,
        items: List<WhatToBringUpdateItem>,
        allowOtherItems: Boolean
    ): Single<WhatToBring> =
        service.updateWtb(
            eventId = eventId,
            listId = listId,
            whatToBringUpdateRequest = WhatToBringUpdateRequest(
                allowOtherItems = allowOtherItems,
                items = items
            )
        ).map {
            // Same ordering as addItems: emitted after success, before the list reaches the
            // subscriber.
            _updateRelay.accept(eventId)
            it.whatToBring
        }
}
