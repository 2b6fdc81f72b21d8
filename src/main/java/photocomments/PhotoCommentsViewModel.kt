/*
 * Turns each UiEvent into either a NavigationEvent or a repository call. State carries the comment
 * list, and events carries one-shot navigation. A successful add, edit or delete marks the
 * comments as changed and reloads them from the start. BackPressed reports that flag in Close, so
 * the caller knows to read the photo again. Every failure goes through onError.
 */
package photocomments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.repositories.PostsRepository
import com.talrovo.android.repositories.SortOrder
import extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import util.OneTimeEvent

/** The replies to one photo: read, added, edited and deleted. */
class PhotoCommentsViewModel(private val photoId: String, private val postsRepository: PostsRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val stateLive = MutableLiveData(CommentsState())
    private val eventsLive = MutableLiveData<OneTimeEvent<NavigationEvent>>()
    val state: LiveData<CommentsState> get() = stateLive
    val events: LiveData<OneTimeEvent<NavigationEvent>> get() = eventsLive
    /**
     * Once set it stays true for the life of the view model.
     */
    private var changed = false

    init {
        // Loading starts as soon as the view model exists, before any UiEvent.
        load(refresh = true)
    }

    fun onEvent(event: UiEvent) {
        when (event) {
            UiEvent.BackPressed -> navigate(NavigationEvent.Close(changed))
            UiEvent.LoadMore -> load(refresh = false)
            UiEvent.Refresh -> load(refresh = true)
            UiEvent.RsvpRequiredClicked -> navigate(NavigationEvent.OpenRsvp)
            UiEvent.SendClicked -> navigate(NavigationEvent.ShowEditor(null, null))
            is UiEvent.EditClicked -> navigate(NavigationEvent.ShowEditor(event.commentId, event.text))
            is UiEvent.DeleteClicked -> navigate(NavigationEvent.ConfirmDelete(event.commentId))
            // A blank comment is never sent.
            is UiEvent.SubmitComment -> if (event.text.isNotBlank()) change(postsRepository.sendReply(photoId, event.text), NavigationEvent.ShowError(null, event.text))
            is UiEvent.EditComment -> if (event.text.isNotBlank()) change(postsRepository.updateReply(photoId, event.commentId, event.text), NavigationEvent.ShowError(event.commentId, event.text))
            is UiEvent.DeleteConfirmed -> change(postsRepository.deleteReply(photoId, event.commentId))
        }
    }

    private fun load(refresh: Boolean) {
        // A refresh replaces the list, and LoadMore appends to it; the repository decides which
        // page comes back.
        postsRepository.getReplies(photoId, SortOrder.ASC, refresh = refresh)
            .applySchedulers()
            .subscribe({ page ->
                val loaded = if (refresh) emptyList() else stateLive.value?.comments.orEmpty()
                // The list is read when the page arrives, and rows already present by id are
                // skipped. For example, loaded [a, b] plus page [b, c] gives [a, b, c].
                stateLive.value = CommentsState(loaded + page.filter { new -> loaded.none { it.id == new.id } })
            }, { onError(it) })
            .addTo(disposables)
    }

    /**
     * The call's result is ignored; success alone triggers a full reload. A failed add or edit
     * carries the unsent text back to the editor, while a failed delete uses a ShowError with no
     * text.
     */
    private fun change(call: Single<*>, failure: NavigationEvent.ShowError = NavigationEvent.ShowError()) {
        call.applySchedulers()
            .subscribe({
                changed = true
                load(refresh = true)
            }, { onError(it, failure) })
            .addTo(disposables)
    }

    /**
     * A guest who has not replied to the invitation may not comment: the backend refuses with 403.
     * Any other failure is shown as [failure].
     */
    private fun onError(error: Throwable, failure: NavigationEvent.ShowError = NavigationEvent.ShowError()) {
        // Only an HTTP 403 counts as an RSVP problem; any other error, network ones included,
        // shows as failure.
        navigate(if ((error as? HttpException)?.code() == 403) NavigationEvent.ShowRsvpWarning else failure)
    }

    private fun navigate(event: NavigationEvent) {
        eventsLive.value = OneTimeEvent(event)
    }

    override fun onCleared() {
        // Pending loads and changes are dropped, so their results never reach the LiveData after
        // the screen is gone.
        disposables.clear()
        super.onCleared()
    }
}
