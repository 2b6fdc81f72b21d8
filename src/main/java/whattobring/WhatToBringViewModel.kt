/*
 * Holds the rows of a what-to-bring list in an id-keyed map inside a LiveData state, takes every
 * user input as a WtbAction through dispatch, and reports dialogs and the final outcome as
 * one-shot WtbEvent values. At start the map is filled from a passed UnsavedWtb, from the backend
 * list when both the event id and the list id are known, or with one blank row. Saving hands the
 * rows back as an UnsavedWtb when there is no event id, creates a new list, or deletes removed
 * items, updates kept ones and adds new ones, in that order. Rx subscriptions are collected and
 * disposed when the view model is cleared.
 */
package whattobring

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.models.v3.event.wtb.WhatToBring
import com.talrovo.android.models.v3.event.wtb.WhatToBringUpdateItem
import com.talrovo.android.repositories.WhatToBringRepository
import extensions.applySchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.parcelize.Parcelize
import util.OneTimeEvent

/** A what-to-bring list written before its event exists: names and quantities. */
@Parcelize
data class UnsavedWtb(val items: List<Pair<String, Int>>) : Parcelable

/** A row of the list; [serverId] and [remaining] for an item the backend already holds. */
data class WtbItem(val id: Int, val name: String = "", val quantity: Int = 1, val serverId: String? = null, val remaining: Int = 0)

/**
 * canSave is recomputed from isComplete on every update, and changed, once true, stays true,
 * because update ORs the new flag into the old one.
 */
data class WtbState(
    val items: Map<Int, WtbItem> = emptyMap(),
    val focusNewItem: Boolean = false,
    val canSave: Boolean = false,
    val canDelete: Boolean = false,
    val changed: Boolean = false
)

/** What a dialog's answer leads to. */
enum class WtbNotice { DELETE_CONFIRMED, DISCARD_CONFIRMED }

/**
 * Save and Confirm both lead to save; ShowNotice carries a dialog's answer back into dispatch.
 */
sealed class WtbAction {
    object Close : WtbAction()
    object Save : WtbAction()
    object Confirm : WtbAction()
    object Discard : WtbAction()
    object AddItem : WtbAction()
    data class NameChanged(val id: Int, val name: String) : WtbAction()
    data class QuantityChanged(val id: Int, val quantity: String) : WtbAction()
    data class RemoveItem(val id: Int) : WtbAction()
    data class ShowNotice(val notice: WtbNotice) : WtbAction()
}

/**
 * A ShowDialog whose confirm is set names the WtbNotice that dispatch expects back through
 * ShowNotice.
 */
sealed class WtbEvent {
    data class ShowDialog(
        @StringRes val titleResId: Int,
        val message: String? = null,
        @DrawableRes val iconResId: Int? = null,
        val confirm: WtbNotice? = null,
        val cancel: WtbNotice? = null
    ) : WtbEvent()

    /**
     * unsavedWtb is set only when saving without an event id, and wtbCreated is true only after a
     * new list was created on the backend.
     */
    data class Finished(val unsavedWtb: UnsavedWtb?, val wtbDeleted: Boolean, val wtbCreated: Boolean) : WtbEvent()
}

/**
 * Writes an event's what-to-bring list: items with a name and a quantity. With an event id the list is
 * created, changed or deleted on the backend; without one it goes back as an UnsavedWtb.
 */
class WhatToBringViewModel(
    private val eventId: String?,
    private val wtbId: String?,
    unsavedWtb: UnsavedWtb?,
    private val repository: WhatToBringRepository
) : ViewModel() {

    /**
     * Deleting is offered only when a saved or an unsaved list exists; the flag is set once here.
     */
    private val mutableState = MutableLiveData(WtbState(canDelete = wtbId != null || unsavedWtb != null))
    val state: LiveData<WtbState> = mutableState
    private val mutableEvents = MutableLiveData<OneTimeEvent<WtbEvent>>()
    val events: LiveData<OneTimeEvent<WtbEvent>> = mutableEvents
    private val disposables = CompositeDisposable()
    /**
     * Backend ids of rows removed since the screen opened; save deletes them before updating the
     * rest.
     */
    private val removedServerIds = mutableListOf<String>()
    /**
     * Local row ids start at 1 and only grow, so the id of a removed row is never handed out
     * again.
     */
    private var nextId = 1

    init {
        when {
            unsavedWtb != null -> load(unsavedWtb.items.map { WtbItem(0, it.first, it.second) })
            // Loaded rows keep their backend id and remaining count; a failed fetch shows the
            // save-failed dialog through failed.
            eventId != null && wtbId != null -> repository.getList(eventId, wtbId).applySchedulers()
                .subscribe({ list -> load(list.items.map { WtbItem(0, it.name, it.quantity, it.id, it.remaining) }) }, ::failed)
                .addTo(disposables)
            else -> load(listOf(WtbItem(0)))
        }
    }

    /**
     * Never null, because the state LiveData is created with an initial value.
     */
    private val current get() = mutableState.value!!

    /**
     * Renumbers rows from nextId: two items become ids 1 and 2 and leave nextId at 3. Passing
     * changed = false keeps loading from marking the list as edited.
     */
    private fun load(items: List<WtbItem>) =
        update(current.copy(items = items.associate { item -> nextId++.let { it to item.copy(id = it) } }), changed = false)

    private fun update(state: WtbState, changed: Boolean = true) {
        mutableState.value = state.copy(canSave = isComplete(state), changed = state.changed || changed)
    }

    /** The code's check: at least one item, each with a name and a quantity of one or more. */
    private fun isComplete(state: WtbState) =
        state.items.isNotEmpty() && state.items.values.all { it.name.isNotBlank() && it.quantity > 0 }

    private fun send(event: WtbEvent) {
        mutableEvents.value = OneTimeEvent(event)
    }

    /**
     * An unknown id is ignored, and a change that leaves the row equal (the same text typed again)
     * makes no update, so it does not set changed. Any real edit clears focusNewItem.
     */
    private fun changeItem(id: Int, change: (WtbItem) -> WtbItem) {
        val item = current.items[id] ?: return
        val changed = change(item)
        if (changed != item) update(current.copy(items = current.items + (id to changed), focusNewItem = false))
    }

    fun dispatch(action: WtbAction) {
        // A quantity of " 3 " is read as 3, while "" or "abc" becomes 0, which makes isComplete
        // false and disables saving.
        when (action) {
            is WtbAction.NameChanged -> changeItem(action.id) { it.copy(name = action.name) }
            is WtbAction.QuantityChanged -> changeItem(action.id) { it.copy(quantity = action.quantity.trim().toIntOrNull() ?: 0) }
            is WtbAction.RemoveItem -> current.items[action.id]?.let { item ->
                item.serverId?.let(removedServerIds::add)
                // Removing an unknown id does nothing; removing the last row leaves the map empty,
                // so canSave turns false.
                update(current.copy(items = current.items - action.id))
            }
            // With nextId at 3, a blank row gets id 3 and nextId becomes 4; its blank name keeps
            // canSave false until it is filled in.
            WtbAction.AddItem -> nextId++.let { update(current.copy(items = current.items + (it to WtbItem(it)), focusNewItem = true)) }
            WtbAction.Save, WtbAction.Confirm -> save()
            WtbAction.Discard -> send(WtbEvent.ShowDialog(R.string.wtb_delete_title, confirm = WtbNotice.DELETE_CONFIRMED))
            // An untouched list closes at once; an edited one first asks whether to discard the
            // edits.
            WtbAction.Close ->
                if (current.changed) send(WtbEvent.ShowDialog(R.string.wtb_discard_title, confirm = WtbNotice.DISCARD_CONFIRMED))
                else send(WtbEvent.Finished(null, wtbDeleted = false, wtbCreated = false))
            is WtbAction.ShowNotice -> when (action.notice) {
                WtbNotice.DELETE_CONFIRMED -> delete()
                WtbNotice.DISCARD_CONFIRMED -> send(WtbEvent.Finished(null, wtbDeleted = false, wtbCreated = false))
            }
        }
    }

    /**
     * An incomplete list only shows a dialog and sends no request.
     */
    private fun save() {
        if (!isComplete(current)) {
            send(WtbEvent.ShowDialog(R.string.wtb_incomplete_title))
            return
        }
        // Names are trimmed only for sending; the rows on screen keep their spaces.
        val items = current.items.values.map { it.copy(name = it.name.trim()) }
        // Without an event the rows go back to the caller, e.g. ("Chips", 2) stays a name and
        // quantity pair.
        if (eventId == null) {
            send(WtbEvent.Finished(UnsavedWtb(items.map { it.name to it.quantity }), wtbDeleted = false, wtbCreated = false))
            return
        }
        // Rows without a backend id are the new ones; with no list id yet, every row is new.
        val added = items.filter { it.serverId == null }.map { it.name to it.quantity }
        val call: Single<WhatToBring> = if (wtbId == null) {
            repository.createWtb(eventId, added, allowOtherItems = false)
        } else {
            val kept = items.mapNotNull { item ->
                item.serverId?.let { WhatToBringUpdateItem(it, item.name, item.quantity, item.remaining) }
            }
            // Removed items are deleted in parallel first, then the kept ones are updated, and new
            // items are added last, only if there are any. An empty list of deletions completes at
            // once.
            Completable.merge(removedServerIds.map { repository.deleteItem(eventId, wtbId, it) })
                .andThen(repository.updateWtb(eventId, wtbId, kept, allowOtherItems = false))
                .flatMap { if (added.isEmpty()) Single.just(it) else repository.addItems(eventId, wtbId, added) }
        }
        // wtbCreated is true only on the create path, where there was no list id.
        call.applySchedulers()
            .subscribe({ send(WtbEvent.Finished(null, wtbDeleted = false, wtbCreated = wtbId == null)) }, ::failed)
            .addTo(disposables)
    }

    private fun delete() {
        // Without a saved list, nothing is deleted on the backend, and the caller is only told
        // that the list is gone.
        if (eventId == null || wtbId == null) {
            send(WtbEvent.Finished(null, wtbDeleted = true, wtbCreated = false))
            return
        }
        repository.deleteWtb(eventId, wtbId).applySchedulers()
            .subscribe({ send(WtbEvent.Finished(null, wtbDeleted = true, wtbCreated = false)) }, ::failed)
            .addTo(disposables)
    }

    /**
     * The error message, which may be null, becomes the dialog's text.
     */
    private fun failed(error: Throwable) = send(WtbEvent.ShowDialog(R.string.wtb_save_failed_title, message = error.message))

    /**
     * Pending requests are dropped, so their callbacks cannot post events after the screen is
     * gone.
     */
    override fun onCleared() = disposables.dispose()
}
