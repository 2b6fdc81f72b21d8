package photocomments

import com.talrovo.android.legacy.api.data.Replies

/** What the photo comments screen shows: the photo's replies loaded so far, oldest first. */
data class CommentsState(val comments: List<Replies.Reply>? = null)

/** What the user does on the photo comments screen. */
sealed class UiEvent {
    object BackPressed : UiEvent()
    object LoadMore : UiEvent()
    object Refresh : UiEvent()
    object RsvpRequiredClicked : UiEvent()
    object SendClicked : UiEvent()
    data class SubmitComment(val text: String) : UiEvent()
    data class EditClicked(val commentId: String, val text: String?) : UiEvent()
    data class EditComment(val commentId: String, val text: String) : UiEvent()
    data class DeleteClicked(val commentId: String) : UiEvent()
    data class DeleteConfirmed(val commentId: String) : UiEvent()
}

/** Where the photo comments screen goes, or what it opens, in answer to the view model. */
sealed class NavigationEvent {
    object OpenRsvp : NavigationEvent()
    object ShowRsvpWarning : NavigationEvent()
    data class ConfirmDelete(val commentId: String) : NavigationEvent()
    /** Opens the input for a new comment (no id) or to edit the comment [commentId]. */
    data class ShowEditor(val commentId: String?, val text: String?) : NavigationEvent()
    /** A load or a change failed; an unsent comment's [text] (with [commentId] for an edit) goes back to the editor. */
    data class ShowError(val commentId: String? = null, val text: String? = null) : NavigationEvent()
    /** [returnToPost]: the comments changed, so the photo is read again. */
    data class Close(val returnToPost: Boolean) : NavigationEvent()
}
