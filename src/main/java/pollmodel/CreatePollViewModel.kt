/*
 * Every action passes through dispatch, which builds a new PollState and hands it to update.
 * update then recomputes canSave and keeps the changed flag set. Dialogs and the end of the screen
 * go out once each through effects. A dialog's answer comes back as an ErrorReceived carrying the
 * PollError that the SavePoll effect named. Only save and delete talk to the backend, and only
 * when an event id exists.
 */
package pollmodel

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.repositories.PollRepository
import extensions.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.parcelize.Parcelize
import util.OneTimeEvent

/** A poll written before its event exists: it is posted with the event. */
@Parcelize
data class UnsavedPoll(val question: String, val options: List<String>) : Parcelable

/**
 * The id is the option's key in PollState.options; a new option starts with empty text.
 */
data class PollOption(val id: Int, val text: String = "")

/**
 * changed is sticky: update keeps it true once it has been set. focusLastOption is true only right
 * after an option is added.
 */
data class PollState(
    val question: String = "",
    val options: Map<Int, PollOption> = emptyMap(),
    val focusLastOption: Boolean = false,
    val canSave: Boolean = false,
    val canDelete: Boolean = false,
    val changed: Boolean = false
)

/** What a dialog's answer leads to. */
enum class PollError { DELETE_CONFIRMED, DISCARD_CONFIRMED }

sealed class CreatePollAction {
    object BackClicked : CreatePollAction()
    object SaveClicked : CreatePollAction()
    object QuestionClicked : CreatePollAction()
    object AddOptionClicked : CreatePollAction()
    object DeleteClicked : CreatePollAction()
    data class QuestionChanged(val text: String) : CreatePollAction()
    data class OptionTextChanged(val id: Int, val text: String) : CreatePollAction()
    data class OptionRemoved(val id: Int) : CreatePollAction()
    data class ErrorReceived(val error: PollError) : CreatePollAction()
}

/**
 * SavePoll carries every dialog, not just saving: incomplete poll, failure, delete confirmation
 * and discard confirmation.
 */
sealed class PollEffect {
    /** A dialog: its positive answer dispatches [successError], its negative one [failureError]. */
    data class SavePoll(
        @StringRes val titleRes: Int,
        val message: String? = null,
        @DrawableRes val iconRes: Int? = null,
        val successError: PollError? = null,
        val failureError: PollError? = null
    ) : PollEffect()

    /**
     * unsavedPoll is set only when there is no event; question is the saved question; deleted
     * marks a delete.
     */
    data class Finished(val unsavedPoll: UnsavedPoll?, val question: String?, val deleted: Boolean) : PollEffect()
}

/**
 * Writes an event's poll: a question and at least two options. With an event id it is created,
 * changed or deleted on the backend; without one it goes back to the caller as an UnsavedPoll.
 */
class CreatePollViewModel(
    private val eventId: String?,
    private val pollId: String?,
    unsavedPoll: UnsavedPoll?,
    private val repository: PollRepository
) : ViewModel() {

    /**
     * canDelete is fixed at creation: an existing backend poll or a passed-in unsaved poll can be
     * deleted, and a new one cannot.
     */
    private val state = MutableLiveData(PollState(canDelete = pollId != null || unsavedPoll != null))
    private val effects = MutableLiveData<OneTimeEvent<PollEffect>>()
    private val disposables = CompositeDisposable()
    /**
     * Ids only grow, so an id freed by OptionRemoved is never reused.
     */
    private var nextId = 1

    fun state(): LiveData<PollState> = state
    fun effects(): LiveData<OneTimeEvent<PollEffect>> = effects

    init {
        when {
            unsavedPoll != null -> load(unsavedPoll.question, unsavedPoll.options)
            // Both ids are needed to fetch a poll; with only one of them the screen starts as a
            // new poll with two blank options. Until the fetch answers, the state stays empty.
            eventId != null && pollId != null -> repository.getPoll(eventId, pollId).applySchedulers()
                .subscribe({ load(it.poll.question, it.poll.options.map { option -> option.option }) }, ::failed)
                .addTo(disposables)
            else -> load("", listOf("", ""))
        }
    }

    /**
     * Never null, because the LiveData is created with an initial PollState.
     */
    private val current get() = state.value!!

    private fun load(question: String, options: List<String>) {
        // Each text gets the next id. For example, ["Yes", "No"] with nextId 1 gives {1: Yes, 2:
        // No} and leaves nextId at 3. changed=false keeps loading from counting as an edit.
        update(current.copy(question = question, options = options.associate { text -> nextId++.let { it to PollOption(it, text) } }), changed = false)
    }

    private fun update(newState: PollState, changed: Boolean = true) {
        // For example, question "Lunch?" with options "Pizza", "" and " " has one non-blank
        // option, so canSave is false.
        val complete = newState.question.isNotBlank() && newState.options.values.count { it.text.isNotBlank() } >= 2
        state.value = newState.copy(canSave = complete, changed = newState.changed || changed)
    }

    private fun emit(effect: PollEffect) {
        effects.value = OneTimeEvent(effect)
    }

    fun dispatch(action: CreatePollAction) {
        when (action) {
            is CreatePollAction.QuestionChanged -> if (action.text != current.question) update(current.copy(question = action.text, focusLastOption = false))
            is CreatePollAction.OptionTextChanged -> current.options[action.id]?.takeIf { it.text != action.text }?.let {
                // An unknown option id is ignored.
                update(current.copy(options = current.options + (action.id to it.copy(text = action.text)), focusLastOption = false))
            }
            is CreatePollAction.OptionRemoved -> if (action.id in current.options) update(current.copy(options = current.options - action.id))
            // The new option gets a fresh id and empty text, and focusLastOption lets the view
            // move focus to it.
            CreatePollAction.AddOptionClicked -> nextId++.let { update(current.copy(options = current.options + (it to PollOption(it)), focusLastOption = true)) }
            // Clears the focus request without counting as an edit.
            CreatePollAction.QuestionClicked -> update(current.copy(focusLastOption = false), changed = false)
            CreatePollAction.SaveClicked -> save()
            CreatePollAction.DeleteClicked ->
                emit(PollEffect.SavePoll(R.string.poll_delete_title, successError = PollError.DELETE_CONFIRMED))
            CreatePollAction.BackClicked ->
                if (current.changed) emit(PollEffect.SavePoll(R.string.poll_discard_title, successError = PollError.DISCARD_CONFIRMED))
                else emit(PollEffect.Finished(null, null, false))
            is CreatePollAction.ErrorReceived -> when (action.error) {
                PollError.DELETE_CONFIRMED -> delete()
                PollError.DISCARD_CONFIRMED -> emit(PollEffect.Finished(null, null, false))
            }
        }
    }

    /** The code's check: a blank question or fewer than two written options is refused with a dialog. */
    private fun save() {
        // Options are trimmed and blank ones dropped, so fewer may be saved than are shown. For
        // example, "  A ", "" and "B" become ["A", "B"].
        val question = current.question.trim()
        val options = current.options.values.map { it.text.trim() }.filter { it.isNotEmpty() }
        if (question.isEmpty() || options.size < 2) {
            emit(PollEffect.SavePoll(R.string.poll_incomplete_title, message = null))
            return
        }
        if (eventId == null) {
            // Without an event nothing is sent; the trimmed poll goes back to the caller to be
            // posted with the event later.
            emit(PollEffect.Finished(UnsavedPoll(question, options), question, false))
            return
        }
        // A poll id means the poll already exists on the backend, so it is updated rather than
        // created.
        val call = if (pollId == null) repository.createPoll(eventId, question, options)
        else repository.updatePoll(eventId, pollId, question, options)
        call.applySchedulers().subscribe({ emit(PollEffect.Finished(null, it.poll.question, false)) }, ::failed).addTo(disposables)
    }

    private fun delete() {
        // With no backend poll, for example an unsaved one, deleting only tells the caller.
        if (eventId == null || pollId == null) {
            emit(PollEffect.Finished(null, null, true))
            return
        }
        repository.deletePoll(eventId, pollId).applySchedulers()
            .subscribe({ emit(PollEffect.Finished(null, null, true)) }, ::failed).addTo(disposables)
    }

    private fun failed(error: Throwable) {
        // The message is the error's own message and may be null.
        emit(PollEffect.SavePoll(R.string.poll_save_failed_title, message = error.message))
    }

    /**
     * Disposing stops every pending request; the container cannot be reused, which is fine since
     * the view model is finished.
     */
    override fun onCleared() = disposables.dispose()
}
