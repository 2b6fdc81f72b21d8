/*
 * Binds each Posts.Post to an ItemPhotoBinding row and reports like, comment and delete taps as
 * UiEvents to the listener set through setOnUiEvent. The ListAdapter works out row changes with
 * PhotoDiff.
 */
package com.talrovo.android.flows.invitation.posts.photos

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talrovo.R
import com.talrovo.android.legacy.api.data.Posts
import x3.ItemPhotoBinding

/** The event's photos, each with who posted it, its comment, its likes and its replies. */
class PhotosAdapter : ListAdapter<Posts.Post, PhotosAdapter.PhotoViewHolder>(PhotoDiff) {

    /**
     * A no-op until setOnUiEvent is called.
     */
    private var onUiEvent: (UiEvent) -> Unit = {}

    fun setOnUiEvent(listener: (UiEvent) -> Unit) {
        onUiEvent = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) = holder.bind(getItem(position))

    inner class PhotoViewHolder(private val binding: ItemPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(post: Posts.Post) {
            val context = binding.root.context
            Glide.with(binding.photoImage).load(post.content.url).into(binding.photoImage)
            binding.creatorName.text = post.creator.getName()
            binding.photoComment.text = post.comment.orEmpty()
            // The like text depends on whether the user liked the post, with the like count passed
            // to both strings.
            binding.likeButton.text = context.getString(if (post.liked) R.string.photo_unlike else R.string.photo_like, post.likes)
            // A null reply count is shown as 0, and the same count picks the plural form.
            binding.commentsButton.text = context.resources.getQuantityString(R.plurals.photo_comments, post.replies.totalCount ?: 0, post.replies.totalCount ?: 0)
            // Listeners are set again on every bind, so a recycled row reports the post it now
            // shows.
            binding.likeButton.setOnClickListener { onUiEvent(UiEvent.LikeClicked(post)) }
            binding.commentsButton.setOnClickListener { onUiEvent(UiEvent.CommentsClicked(post.id)) }
            binding.deleteButton.setOnClickListener { onUiEvent(UiEvent.DeleteClicked(post.id)) }
        }
    }

    private object PhotoDiff : DiffUtil.ItemCallback<Posts.Post>() {
        /**
         * Rows match by post id, and a row is redrawn when the post no longer equals the old one.
         */
        override fun areItemsTheSame(oldItem: Posts.Post, newItem: Posts.Post) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Posts.Post, newItem: Posts.Post) = oldItem == newItem
    }
}
