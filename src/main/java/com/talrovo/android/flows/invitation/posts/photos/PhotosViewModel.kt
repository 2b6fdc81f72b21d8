/*
 * Holds an event's photo list as LiveData state and turns each UiEvent from the screen into a
 * repository call or a one-off effect. Paging goes through load, which either replaces the photos
 * or appends a page to them. Likes and post updates go through reload, which re-reads one post and
 * swaps it in by id. Deletes go through act, which rewrites the list only after the call
 * completes. All subscriptions share one CompositeDisposable that onCleared clears, every error
 * passes through onError, and the first refresh starts in init before any observer attaches.
 */
package com.talrovo.android.flows.invitation.posts.photos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.legacy.api.data.Posts
import com.talrovo.android.repositories.PostsRepository
import extensions.applySchedulers
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import util.OneTimeEvent

/**
 * An event's photos: pages of them, likes, deletes and the way to comments. [postId], when given,
 * is the photo that the list scrolls to once it has loaded.
 */
class PhotosViewModel(private var postId: String?, private val postsRepository: PostsRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val stateLive = MutableLiveData(PhotosState())
    private val effectsLive = MutableLiveData<OneTimeEvent<PhotosEffect>>()
    val state: LiveData<PhotosState> get() = stateLive
    val effects: LiveData<OneTimeEvent<PhotosEffect>> get() = effectsLive
    /**
     * Set while a page request is in flight; load returns early while it is true, so a LoadMore
     * during a refresh is dropped, not queued.
     */
    private var loading = false

    init {
        load(refresh = true)
    }

    fun dispatch(event: UiEvent) {
        when (event) {
            UiEvent.Refresh -> load(refresh = true)
            UiEvent.LoadMore -> load(refresh = false)
            UiEvent.AddPhoto -> effect(PhotosEffect.RequestStoragePermission)
            // Once the screen has scrolled to the target photo, clearing postId stops later loads
            // from emitting ScrollTo again.
            UiEvent.ScrollComplete -> postId = null
            UiEvent.UploadFailed -> load(refresh = true)
            UiEvent.RsvpClicked -> effect(PhotosEffect.OpenRsvp)
            is UiEvent.PostUpdated -> reload(event.postId)
            is UiEvent.CommentsClicked -> effect(PhotosEffect.OpenComments(event.postId))
            is UiEvent.DeleteClicked -> effect(PhotosEffect.ConfirmDelete(event.postId))
            is UiEvent.DeletePhoto -> act(postsRepository.deletePhoto(event.postId)) {
                // Runs only after the delete succeeds and filters the list as it is then, so
                // photos loaded in the meantime are kept.
                photos.filter { it.id != event.postId }
            }
            is UiEvent.LikeClicked -> event.post.let { post ->
                (if (post.liked) postsRepository.unlikePost(post.id) else postsRepository.likePost(post.id))
                    .applySchedulers()
                    .subscribe({ reload(post.id) }, ::onError)
                    .addTo(disposables)
            }
        }
    }

    /**
     * Read fresh on every use; an unset state counts as no photos.
     */
    private val photos get() = stateLive.value?.photos.orEmpty()

    private fun load(refresh: Boolean) {
        if (loading) return
        loading = true
        postsRepository.getPhotos(refresh = refresh)
            .applySchedulers()
            .doFinally { loading = false }
            .subscribe({ page ->
                val list = if (refresh) page else photos + page.filter { new -> photos.none { it.id == new.id } }
                stateLive.value = PhotosState(list)
                // While postId is set, each loaded list is searched for it. A hit emits ScrollTo
                // with its index in the whole list, and a miss emits nothing, so a later page can
                // still find it.
                postId?.let { id -> list.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { effect(PhotosEffect.ScrollTo(it)) } }
            }, ::onError)
            .addTo(disposables)
    }

    /** Reads one photo again (after a like or new comments) and puts it in its place. */
    private fun reload(postId: String) {
        // If the post is no longer in the list, the map leaves every item as it was.
        postsRepository.getPost(postId)
            .applySchedulers()
            .subscribe({ post ->
                stateLive.value = PhotosState(photos.map { if (it.id == post.id) post else it })
            }, ::onError)
            .addTo(disposables)
    }

    private fun act(call: Completable, after: () -> List<Posts.Post>) = call
        .applySchedulers()
        .subscribe({ stateLive.value = PhotosState(after()) }, ::onError)
        .addTo(disposables)

    /** A guest who has not replied may not take part: the backend refuses with 403. */
    private fun onError(error: Throwable) {
        // Only a 403 produces an effect; other errors leave state and effects unchanged.
        if ((error as? HttpException)?.code() == 403) effect(PhotosEffect.RsvpRequired)
    }

    private fun effect(effect: PhotosEffect) {
        effectsLive.value = OneTimeEvent(effect)
    }

    override fun onCleared() {
        // Disposing every subscription here keeps callbacks from writing to LiveData after the
        // screen is gone.
        disposables.clear()
        super.onCleared()
    }
}
