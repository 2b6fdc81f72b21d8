/*
 * Loads an event's what-to-bring list, keeps the raw WhatToBring for checks, and publishes it as
 * rows in WhatToBringState. Changes go through change, which runs a repository Completable and on
 * success calls load again with a row to scroll to. load clamps that row to the list it receives.
 * Dialogs and the RSVP prompt go out as one-off ViewEffects. A 403 from any call raises the RSVP
 * prompt, and other errors are only logged.
 */
package com.talrovo.android.flows.invitation.wtb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.event.wtb.WhatToBring
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.WhatToBringRepository
import extensions.applySchedulers
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import logging.AppLogger
import retrofit2.HttpException
import util.OneTimeEvent

/** An event's what-to-bring list as a guest sees it: sign up for items, take sign-ups back, add others. */
class WhatToBringViewModel(
    private val eventId: String,
    private val listId: String,
    private val repository: WhatToBringRepository,
    private val userRepository: IUserRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val stateLive = MutableLiveData(WhatToBringState())
    private val effectsLive = MutableLiveData<OneTimeEvent<ViewEffect>>()
    val state: LiveData<WhatToBringState> get() = stateLive
    val effects: LiveData<OneTimeEvent<ViewEffect>> get() = effectsLive
    /**
     * The last list received; signUp looks items up here, so it does nothing before the first load
     * completes.
     */
    private var list: WhatToBring? = null

    init {
        load(null)
    }

    fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.SignUp -> signUp(event.itemId, event.quantity)
            is UiEvent.RemoveClicked -> effect(ViewEffect.ShowRemoveDialog(event.itemId, event.position))
            is UiEvent.RemoveItem -> change(repository.deleteSignUp(eventId, listId, event.itemId), event.position.toLong())
            is UiEvent.AddOtherItem -> repository.addItems(eventId, listId, listOf(event.name to 1))
                .flatMapCompletable { wtb ->
                    val added = wtb.items.last { it.name == event.name }
                    // Searches the list that addItems returns from the end for the name, so the
                    // newest item with that name is signed up for once.
                    repository.signUp(eventId, listId, added.id, 1)
                }
                .let { change(it, Long.MAX_VALUE) }
            // scrollPosition is cleared so toggling the input does not repeat the last scroll.
            UiEvent.ItemClicked -> stateLive.value = stateLive.value?.copy(clearInput = true, scrollPosition = null)
            UiEvent.Cancel -> stateLive.value = stateLive.value?.copy(clearInput = false, scrollPosition = null)
            UiEvent.RsvpRequired -> effect(ViewEffect.OpenRsvp)
        }
    }

    /** Taking more than the item still needs is refused here, before anything is sent. */
    private fun signUp(itemId: String, quantity: Int) {
        val item = list?.items?.firstOrNull { it.id == itemId } ?: return
        // With 3 remaining, a quantity of 4 or 0 is only logged and nothing is sent; 1 to 3 goes
        // through.
        if (quantity < 1 || quantity > item.remaining) {
            AppLogger.log("Only ${item.remaining} ${item.name} left")
            return
        }
        change(repository.signUp(eventId, listId, itemId, quantity), null)
    }

    private fun change(call: Completable, scrollTo: Long?) {
        call.applySchedulers()
            .subscribe({ load(scrollTo) }, ::onError)
            .addTo(disposables)
    }

    private fun load(scrollTo: Long?) {
        repository.getList(eventId, listId)
            .applySchedulers()
            .subscribe({ wtb ->
                list = wtb
                val rows = rows(wtb)
                // The scroll target is capped at the last row: Long.MAX_VALUE with 5 rows becomes
                // 4.
                stateLive.value = WhatToBringState(rows, scrollTo?.coerceAtMost(rows.size - 1L))
            }, ::onError)
            .addTo(disposables)
    }

    /** The host's items, each with its sign-ups and the guest's open place; then the items that guests added. */
    private fun rows(wtb: WhatToBring): List<WhatToBringItem> {
        // Matched against each sign-up's user id to mark the guest's own contributions.
        val me = userRepository.getSignedInUser()?.userId
        // Items made by the list's creator are the host's; the rest were added by guests.
        val (asked, others) = wtb.items.partition { it.creatorId == wtb.creatorId }
        // The index among the host's items becomes each contribution's position, the row that a
        // removal scrolls back to.
        val rows = asked.mapIndexed { position, item ->
            val signUps = item.selections.orEmpty().map {
                Contribution(item.id, "${it.user.firstName} ${it.user.lastName.orEmpty()}".trim(), it.quantity, it.user.id == me, position)
            }
            // The open place is offered only while the guest has no sign-up on the item and some
            // quantity remains.
            val open = if (signUps.none { it.mine } && item.remaining > 0) listOf(Contribution(item.id, item.name, 0, true, position)) else emptyList()
            WhatToBringItem.Item(item.id, item.name, item.remaining, item.quantity, signUps + open)
        }
        // When other items are not allowed, guests' items are left out even if the list has some.
        if (!wtb.allowOtherItems) return rows
        return rows + WhatToBringItem.Other(others.flatMap { item ->
            item.selections.orEmpty().map {
                // Every sign-up on a guest item gets position rows.size, the index of the single
                // Other row after the host's rows.
                Contribution(item.id, "${it.user.firstName}: ${item.name}", it.quantity, it.user.id == me, rows.size)
            }
        })
    }

    private fun onError(error: Throwable) {
        if ((error as? HttpException)?.code() == 403) effect(ViewEffect.ShowRsvpRequired) else AppLogger.log(error.message ?: "What to bring failed")
    }

    private fun effect(effect: ViewEffect) {
        effectsLive.value = OneTimeEvent(effect)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
