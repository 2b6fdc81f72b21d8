package com.talrovo.android.flows.invitation.posts.photos

import com.talrovo.android.legacy.api.data.Posts

/** What the event photos screen shows: the photos loaded so far, newest first. */
data class PhotosState(val photos: List<Posts.Post>? = null)

/** What the user does on the event photos screen. */
sealed class UiEvent {
    object Refresh : UiEvent()
    object AddPhoto : UiEvent()
    object LoadMore : UiEvent()
    object ScrollComplete : UiEvent()
    object UploadFailed : UiEvent()
    object RsvpClicked : UiEvent()
    data class PostUpdated(val postId: String) : UiEvent()
    data class DeletePhoto(val postId: String) : UiEvent()
    data class LikeClicked(val post: Posts.Post) : UiEvent()
    data class CommentsClicked(val postId: String) : UiEvent()
    data class DeleteClicked(val postId: String) : UiEvent()
}

/** What the event photos screen does once, in answer to the view model. */
sealed class PhotosEffect {
    data class OpenComments(val photoId: String) : PhotosEffect()
    object Downloading : PhotosEffect()
    object OpenRsvp : PhotosEffect()
    object RsvpRequired : PhotosEffect()
    object RequestStoragePermission : PhotosEffect()
    data class ConfirmDelete(val photoId: String) : PhotosEffect()
    data class ScrollTo(val position: Int) : PhotosEffect()
}
