/*
 * Background WorkManager job that creates a feed post for an event, uploads its photos, and
 * returns the post id as output under "post". Its inputs come from the work data, and a missing
 * event id or photo path array throws while the worker is being constructed. createPostAndUpload
 * chains the steps in order: create the post, fetch and fill in the upload path, request a grant
 * for each photo, then send each file to the storage service. createWork wraps the emitted post id
 * in a success result.
 */
package com.talrovo.android.repositories

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import api.ApiManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MultipartBody
import com.talrovo.android.data.request.UploadGrantRequest
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.net.URLEncoder
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class UploadPhotoPostWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters),
                                                                                    KoinComponent {
    private val apiManager: ApiManager by KoinJavaComponent.inject(ApiManager::class.java, null, LazyThreadSafetyMode.SYNCHRONIZED)
    private val eventId = inputData.getString("eventId") ?: throw RuntimeException("Event ID is required")
    private val photosPaths = inputData.getStringArray("photoPaths") ?: throw RuntimeException("No photo paths to upload")
    private val photosComments = inputData.getStringArray("photoComments")
    private val postComment = inputData.getString("postComments")

    /**
     * Injected lazily with the event id as its parameter, so the repository is bound to this
     * worker's event.
     */
    private val postsRepo: PostsRepository by KoinJavaComponent.inject(PostsRepository::class.java, null, LazyThreadSafetyMode.SYNCHRONIZED) { parametersOf(eventId) }

    private val eviteService = apiManager.eviteService
    private val photoService = apiManager.googleCloudStorageService

    private fun createPostAndUpload(): Single<String> {
        var uploadPath = ""
        var postId: String? = null
        // The rule follows the photo count: three paths give multi_photo and one gives
        // single_photo.
        val uploadRules = if (photosPaths.size > 1) "multi_photo" else "single_photo"
        // postId and uploadPath are set in earlier stages and read in later ones, which relies on
        // each stage running only after the stage before it has emitted.
        return Single.fromObservable(
            postsRepo.sendPost(postComment, uploadRules)
                .toObservable()
                .map { postId = it.message.id }
                .flatMap { eviteService.locateImageUploadPath("feed_photos", "feed_photos") }
                .map {
                    // Fill the event id into the path template and drop the photo id placeholder
                    uploadPath = it
                        .replace("\\{event_id\\}".toRegex(), eventId)
                        .replace("\\{photo_id\\}".toRegex(), "")
                }.flatMap { Observable.range(0, photosPaths.size) }
                .flatMap { position ->
                    val comment = photosComments?.getOrNull(position)

                    // A blank or missing comment sends only the post id. Otherwise the comment is
                    // URL-encoded, so post 42 with "nice shot" gives post_id=42&comment=nice+shot.
                    val query = if (comment.isNullOrBlank()) {
                        "post_id=$postId"
                    } else {
                        "post_id=$postId&comment=${URLEncoder.encode(comment, "UTF-8")}"
                    }

                    // Each grant result is tagged with its position, so the matching file can
                    // still be found after flatMap interleaves the responses.
                    eviteService
                        .requestUploadGrant(
                            uploadPath,
                            UploadGrantRequest("image/png", finishArgs = query)
                        )
                        .map { resp -> position to resp.message }
                }
                .flatMap { (childPosition, response) ->
                    val uploadForm = response.uploadForm
                    val file = File(photosPaths[childPosition])

                    val contentType = file.asRequestBody("image/png".toMediaType())
                    val multipartBody = MultipartBody.Part.createFormData("file", file.name, contentType)

                    // Every field of the grant's upload form is sent as a text part alongside the
                    // file part named file.
                    val multiMap = uploadForm
                        .entrySet()
                        .map {
                            it.key to it.value.asString.toRequestBody(MultipartBody.FORM)
                        }
                        .toMap()

                    photoService.sendImage(
                        response.uploadUrl,
                        multiMap,
                        multipartBody
                    )
                        .toObservable()
                }
                // Waits until every photo has been uploaded
                .buffer(photosPaths.size)
                .map { postId!! }
        )
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        return createPostAndUpload()
            .map { postId ->
                val outputData = workDataOf("post" to postId)
                ListenableWorker.Result.success(outputData)
            }
    }
}
