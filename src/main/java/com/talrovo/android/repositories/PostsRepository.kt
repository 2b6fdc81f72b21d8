package com.talrovo.android.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.ApiManager
import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.legacy.api.data.PostBody
import com.talrovo.android.legacy.api.data.PostResponse
import com.talrovo.android.legacy.api.data.Posts
import com.talrovo.android.legacy.api.data.Replies
import com.talrovo.android.legacy.api.data.ReplyBody
import com.talrovo.android.legacy.api.data.ReplyResponse
import com.talrovo.android.repositories.PostUpdateType.LIKE
import com.talrovo.android.repositories.PostUpdateType.PHOTO_DELETE
import com.talrovo.android.repositories.PostUpdateType.PHOTO_UPLOAD
import com.talrovo.android.repositories.PostUpdateType.POST_DELETE
import com.talrovo.android.repositories.PostUpdateType.UNLIKE
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import media.Photo
import com.talrovo.android.models.v3.multi_response.Response

/**
 * Post types requested by getAllPosts. getPhotos drops MULTI_PHOTO posts from its results.
 */
private const val COMMENTS = "comments"

private const val RSVP = "rsvp"

private const val SINGLE_PHOTO = "single_photo"

private const val MULTI_PHOTO = "multi_photo"

/**
 * These hold the same values as SINGLE_PHOTO and MULTI_PHOTO, but are visible outside this file.
 */
const val POST_TYPE_SINGLE_PHOTO = "single_photo"

const val POST_TYPE_MULTI_PHOTO = "multi_photo"

private const val DEFAULT_PAGINATE_BY = 20

private const val AUTHORIZER_NAME = "feed_photos"

/**
 * Keys of the input Data handed to UploadPhotoPostWorker. Photo paths and photo comments are
 * parallel arrays matched by index.
 */
private const val INPUT_KEY_EVENT_ID = "eventId"
private const val INPUT_KEY_PHOTO_PATHS = "photoPaths"
private const val INPUT_KEY_PHOTO_COMMENTS = "photoComments"
private const val INPUT_KEY_POST_COMMENTS = "postComments"
/**
 * Read from the worker's output data. The upload event is sent only once this key holds a post id.
 */
const val OUTPUT_KEY_POST_ID = "post"

private const val MIME_TYPE = "image/png"

class PostsRepository(
    private val eventId: String,
    private val apiManager: ApiManager
) {

    /**
     * Paging cursors are repository state, so each call continues from where the previous one
     * stopped. replyCursor pairs a post id with that post's cursor.
     */
    private var photosCursor: String? = null
    private var postsCursor: String? = null
    private var replyCursor: Pair<String, String>? = null
    private val updateRelay by lazy { PublishRelay.create<Pair<PostUpdateType, String>>() }
    private val updateObservable: Observable<Pair<PostUpdateType, String>> = updateRelay
    private val allPostTypes =
        listOf(COMMENTS, RSVP, SINGLE_PHOTO, MULTI_PHOTO)

    /**
     * Creates a feed post with a number of [photos] and a [comment].
     * After uploading, [updateObservable] is called with success message
     */
    fun createPostAndUploadPhotos(
        context: Context,
        comment: String?,
        photos: List<Photo>
    ): LiveData<WorkInfo> {

        val inputData = Data.Builder()
            .putAll(
                mapOf(
                    INPUT_KEY_EVENT_ID to eventId,
                    INPUT_KEY_PHOTO_PATHS to photos.map { it.image.path }.toTypedArray(),
                    INPUT_KEY_PHOTO_COMMENTS to photos.map { it.comment.orEmpty() }.toTypedArray(), // WorkManager's string arrays hold no nulls
                    INPUT_KEY_POST_COMMENTS to comment
                )
            )
            .build()

        // The work stays queued until a network connection is available.
        val workRequest = OneTimeWorkRequestBuilder<UploadPhotoPostWorker>()
            .setInputData(inputData)
            .setConstraints(
                Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()).build()

        WorkManager.getInstance(context).enqueue(workRequest)

        // The transform runs on each WorkInfo change while the returned LiveData is observed. No
        // PHOTO_UPLOAD event is sent until the worker's output carries a post id.
        return workRequest.id.let {
            WorkManager.getInstance(context)
                .getWorkInfoByIdLiveData(it).switchMap { workInfo: WorkInfo? ->
                    val post = workInfo?.outputData?.getString(OUTPUT_KEY_POST_ID)
                    if (post != null) {
                        updateRelay.accept(PHOTO_UPLOAD to post)
                    }
                    // Until WorkManager has stored the request, its LiveData holds no WorkInfo.
                    if (workInfo == null) MutableLiveData() else MutableLiveData(workInfo)
                }
        }
    }

    /**
     * Sends a comment post
     * @param comment
     * @param type
     * @return an [PostResponse] with info on the send comment
     */
    fun sendPost(comment: String?, type: String = "comment"): Single<PostResponse> {
        return getApi().sendPost(eventId, PostBody(comment, type))
    }

    /**
     * Sends a reply to a post
     * @param postId
     * @param comment
     * @return an [ReplyResponse] with info on the reply send
     */
    fun sendReply(postId: String, comment: String): Single<ReplyResponse> {
        return getApi().sendReply(eventId, postId, ReplyBody(comment))
    }

    fun deleteReply(postId: String, replyId: String): Single<Response<Void>> {
        return getApi().deletePostReply(eventId, postId, replyId)
    }

    fun updateReply(postId: String, replyId: String, comment: String): Single<Response<Void>> {
        return getApi().updatePostReply(eventId, postId, replyId, ReplyBody(comment))
    }

    /**
     * Deletes a photo from the posts api
     * After deleting, [updateObservable] is called with success message
     * @param postId
     * @return a [Completable] representing the completion of api action
     */
    fun deletePhoto(postId: String): Completable {
        // The event fires only when the call completes; an error skips it.
        return getApi().deletePhoto(eventId, postId)
            .doOnComplete {
                updateRelay.accept(PHOTO_DELETE to postId)
            }
    }

    /**
     * Deletes a post from the posts api
     * After deleting, [updateObservable] is called with success message
     * @param postId
     * @return a [Completable] representing the completion of api action
     */
    fun deletePost(postId: String): Completable {
        // andThen holds the event back until the delete call completes successfully.
        return getApi().deletePhoto(eventId, postId)
            .andThen(Completable.fromAction {
                updateRelay.accept(POST_DELETE to postId)
            })
    }

    /**
     * Like a post from the posts api
     * After liking, [updateObservable] is called with success message
     * @param postId
     * @return a [Completable] representing the completion of api action
     */
    fun likePost(postId: String): Completable {
        return getApi().likePost(eventId, postId).andThen(Completable.fromAction { updateRelay.accept(LIKE to postId) })
    }

    /**
     * Unlikes a post from the posts api
     * After unliking, [updateObservable] is called with success message
     * @param postId
     * @return a [Completable] representing the completion of api action
     */
    fun unlikePost(postId: String): Completable {
        return getApi().unlikePost(eventId, postId).andThen(Completable.fromAction { updateRelay.accept(UNLIKE to postId) })
    }

    fun getAllPosts(paginateBy: Int = DEFAULT_PAGINATE_BY): Single<List<Posts.Post>> {
        // Every response replaces the stored cursor, including a null one. Nothing resets it, so
        // repeated calls move forward through the pages.
        return getApi().getPosts(eventId, allPostTypes, paginateBy, postsCursor, true).map {
            it.message.cursor.also { cursor ->
                postsCursor = cursor
            }
            it.message.posts
        }
    }

    fun getPhotos(paginateBy: Int = DEFAULT_PAGINATE_BY, sortOrder: SortOrder = SortOrder.DESC, refresh: Boolean = false): Single<List<Posts.Post>> {
        // With refresh set, the request starts again from the first page.
        photosCursor = if (refresh) null else photosCursor
        return getApi().getPhotos(eventId, paginateBy, photosCursor, sortOrder.value).map {
            val filterPayload =  it.message.posts.filter { post -> post.postType != MULTI_PHOTO }
            // The cursor advances whenever the page holds any posts, even if all are filtered out.
            if (it.message.posts.isNotEmpty()) photosCursor = it.message.cursor
            filterPayload
        }
    }

    fun getPost(postId: String): Single<Posts.Post> {
        return getApi().getSinglePost(eventId, postId).map {
            it.message
        }
    }

    fun getReplies(postId: String, sortOrder: SortOrder = SortOrder.DESC, paginateBy: Int = 20, refresh: Boolean = false): Single<List<Replies.Reply>> {
        // refresh clears the stored cursor whichever post it belongs to.
        replyCursor = if(refresh) null else replyCursor
        // The stored cursor only applies to the post it was fetched for
        val cursor = if (replyCursor?.first == postId) replyCursor!!.second else ""
        return getApi().getReplies(eventId, postId, sortOrder.value, paginateBy, cursor).map {
            // An empty page keeps the previous cursor, so the next call asks for the same
            // position.
            if(it.message.replies.isNotEmpty()) {
                replyCursor = Pair(postId, it.message.cursor)
            }
            it.message.replies
        }
    }


    private fun getApi(): EviteService{
        return apiManager.eviteService
    }

    fun getUpdateObservable(): Observable<Pair<PostUpdateType, String>>{
        return updateObservable
    }

}
