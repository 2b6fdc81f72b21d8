/*
 * Shows a list of Replies.Reply through ListAdapter, which diffs each submitted list with
 * CommentDiff and rebinds only the rows that changed. Each bound row forwards its edit and delete
 * taps as UiEvents to the listener set with setOnUiEvent.
 */
package com.talrovo.android.flows.invitation.posts.photos.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.android.legacy.api.data.Replies
import photocomments.UiEvent
import x3.ItemPhotoCommentBinding

/** A photo's comments, each with who wrote it and its edit and delete buttons. */
class CommentsAdapter : ListAdapter<Replies.Reply, CommentsAdapter.CommentViewHolder>(CommentDiff) {

    /**
     * Starts as a no-op, so taps before setOnUiEvent is called go nowhere.
     */
    private var onUiEvent: (UiEvent) -> Unit = {}

    fun setOnUiEvent(listener: (UiEvent) -> Unit) {
        onUiEvent = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommentViewHolder(ItemPhotoCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Inner, so the click lambdas read the adapter's current onUiEvent at tap time; a listener set
     * after binding still receives taps.
     */
    inner class CommentViewHolder(private val binding: ItemPhotoCommentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(reply: Replies.Reply) {
            binding.commentAuthor.text = reply.creator?.name.orEmpty()
            binding.commentText.text = reply.comment.orEmpty()
            // Sends the comment text as it was bound, which may be null.
            binding.editButton.setOnClickListener { onUiEvent(UiEvent.EditClicked(reply.id, reply.comment)) }
            binding.deleteButton.setOnClickListener { onUiEvent(UiEvent.DeleteClicked(reply.id)) }
        }
    }

    private object CommentDiff : DiffUtil.ItemCallback<Replies.Reply>() {
        override fun areItemsTheSame(oldItem: Replies.Reply, newItem: Replies.Reply) = oldItem.id == newItem.id
        /**
         * Only the text and its edited flag count as content; a reply whose other fields change
         * keeps its old binding.
         */
        override fun areContentsTheSame(oldItem: Replies.Reply, newItem: Replies.Reply) =
            oldItem.comment == newItem.comment && oldItem.commentEdited == newItem.commentEdited
    }
}
