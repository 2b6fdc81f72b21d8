/*
 * Keeps the registry being edited as a RegistryState in LiveData; the screen sends edits through
 * dispatch and gets navigation and dialog requests back as one-time events. The starting registry
 * is the caller's unsaved copy, else the event fetched by id, else a blank one. Each link gets a
 * fresh integer id from nextId, so edits and removals find it even after other links are deleted.
 * Every change goes through update, which works out canSave again and keeps changed true once it
 * is set.
 */
package giftregistry

import android.os.Parcelable
import android.util.Patterns
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.repositories.EventRepository
import extensions.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.parcelize.Parcelize
import util.OneTimeEvent

/** An event's gift registry: its name and the links of its lists (the event's gift_registry_name and _urls). */
@Parcelize
data class UnsavedRegistry(val name: String, val links: List<String>) : Parcelable

/**
 * id is a key handed out by the view model, not a position, so it stays valid when other links are
 * removed.
 */
data class RegistryLink(val id: Int, val url: String = "")

/**
 * shouldFocusNewLink is set only by AddLink and cleared by the next name or link edit.
 */
data class RegistryState(
    val name: String = "",
    val links: Map<Int, RegistryLink> = emptyMap(),
    val shouldFocusNewLink: Boolean = false,
    val canSave: Boolean = false,
    val changed: Boolean = false
)

sealed class CreateGiftRegistryAction {
    object AddLink : CreateGiftRegistryAction()
    object Close : CreateGiftRegistryAction()
    object Save : CreateGiftRegistryAction()
    data class NameChanged(val name: String) : CreateGiftRegistryAction()
    data class LinkTextChanged(val id: Int, val url: String) : CreateGiftRegistryAction()
    data class LinkRemoved(val id: Int) : CreateGiftRegistryAction()
}

sealed class NavigationEvent {
    object Back : NavigationEvent()
    data class Finish(val result: UnsavedRegistry) : NavigationEvent()
}

enum class DialogAction { DISCARD }

data class DialogEvent(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @DrawableRes val iconRes: Int? = null,
    val positiveAction: DialogAction? = null,
    val negativeAction: DialogAction? = null
)

/**
 * Writes an event's gift registry. With an event id it is saved on the event; without one it goes
 * back to the caller to be saved with the event.
 */
class CreateGiftRegistryViewModel(
    private val eventId: String?,
    unsavedRegistry: UnsavedRegistry?,
    private val repository: EventRepository
) : ViewModel() {

    private val mutableState = MutableLiveData(RegistryState())
    val state: LiveData<RegistryState> = mutableState
    val navigation = MutableLiveData<OneTimeEvent<NavigationEvent>>()
    val dialogs = MutableLiveData<OneTimeEvent<DialogEvent>>()
    private val disposables = CompositeDisposable()
    private var nextId = 1

    /**
     * The caller's unsaved copy comes first, so edits made before the event was saved are not
     * replaced by the server's copy.
     */
    init {
        when {
            unsavedRegistry != null -> load(unsavedRegistry)
            eventId != null -> repository.getEvent(eventId).applySchedulers().subscribe({ details ->
                val event = details.event
                load(UnsavedRegistry(event.giftRegistryName.orEmpty(), event.giftRegistryUrls.orEmpty()))
            }, ::failed).addTo(disposables)
            else -> load(UnsavedRegistry("", emptyList()))
        }
    }

    /**
     * Never null, since mutableState starts with RegistryState() and only ever receives copies of
     * it.
     */
    private val current get() = mutableState.value!!

    private fun load(registry: UnsavedRegistry) {
        // An empty registry still shows one blank link field. With links "a" and "b" and nextId 1,
        // they get ids 1 and 2 and nextId becomes 3.
        val links = registry.links.ifEmpty { listOf("") }
        // Passing changed = false means loading alone never marks the registry as edited.
        update(current.copy(name = registry.name, links = links.associate { url -> nextId++.let { it to RegistryLink(it, url) } }), changed = false)
    }

    private fun update(state: RegistryState, changed: Boolean = true) {
        // changed is ORed with the old value, so undoing an edit still asks about discarding on
        // Close.
        mutableState.value = state.copy(canSave = isComplete(state), changed = state.changed || changed)
    }

    /** The code's check: a name and at least one link, each a web address. */
    private fun isComplete(state: RegistryState) = state.name.isNotBlank() && state.links.isNotEmpty() &&
        state.links.values.all { Patterns.WEB_URL.matcher(it.url.trim()).matches() }

    fun dispatch(action: CreateGiftRegistryAction) {
        when (action) {
            is CreateGiftRegistryAction.NameChanged -> if (action.name != current.name) update(current.copy(name = action.name, shouldFocusNewLink = false))
            is CreateGiftRegistryAction.LinkTextChanged -> current.links[action.id]?.takeIf { it.url != action.url }?.let {
                // Unknown ids and unchanged text never reach this update, so a text field echoing
                // its own value does not mark the registry changed.
                update(current.copy(links = current.links + (action.id to it.copy(url = action.url)), shouldFocusNewLink = false))
            }
            is CreateGiftRegistryAction.LinkRemoved -> if (action.id in current.links) update(current.copy(links = current.links - action.id))
            // The new field takes the next id, a key no earlier link has used.
            CreateGiftRegistryAction.AddLink -> nextId++.let { update(current.copy(links = current.links + (it to RegistryLink(it)), shouldFocusNewLink = true)) }
            // Close leaves at once when nothing changed; otherwise it asks, and only the dialog's
            // DISCARD leads back.
            CreateGiftRegistryAction.Close ->
                if (current.changed) dialogs.value = OneTimeEvent(DialogEvent(R.string.registry_discard_title, R.string.registry_discard_message, positiveAction = DialogAction.DISCARD))
                else navigation.value = OneTimeEvent(NavigationEvent.Back)
            CreateGiftRegistryAction.Save -> save()
        }
    }

    fun dispatchDialogAction(action: DialogAction) {
        when (action) {
            DialogAction.DISCARD -> navigation.value = OneTimeEvent(NavigationEvent.Back)
        }
    }

    private fun save() {
        // Checked again because Save can be dispatched while canSave is false.
        if (!isComplete(current)) {
            dialogs.value = OneTimeEvent(DialogEvent(R.string.registry_incomplete_title, R.string.registry_incomplete_message))
            return
        }
        // Name and links are trimmed; links keep the order they were added in, since associate and
        // map plus both keep insertion order.
        val registry = UnsavedRegistry(current.name.trim(), current.links.values.map { it.url.trim() })
        // Without an event, the registry is handed back to the caller unsaved.
        if (eventId == null) {
            navigation.value = OneTimeEvent(NavigationEvent.Finish(registry))
            return
        }
        // The event is fetched again and the registry set on that copy before updateEvent, so the
        // update starts from the server's current event; a failure in either call shows the
        // save-failed dialog.
        repository.getEvent(eventId).flatMap { details ->
            repository.updateEvent(details.event.apply {
                giftRegistryName = registry.name
                giftRegistryUrls = registry.links
            })
        }.applySchedulers().subscribe({ navigation.value = OneTimeEvent(NavigationEvent.Finish(registry)) }, ::failed)
            .addTo(disposables)
    }

    /**
     * Also handles a failed first load, which shows the same save-failed dialog.
     */
    private fun failed(error: Throwable) {
        dialogs.value = OneTimeEvent(DialogEvent(R.string.registry_save_failed_title, R.string.registry_save_failed_message))
    }

    override fun onCleared() = disposables.dispose()
}
