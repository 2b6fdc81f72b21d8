/*
 * Turns photos into a post through PostsRepository and returns the repository's WorkInfo LiveData
 * so the screen can watch the work. InProgress with the photo count is published before the work
 * is handed off. The screen reports the end of the work through dispatch, which maps Reset to
 * Failed and Completed to Complete with the same count.
 */
package upload

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkInfo
import com.talrovo.android.repositories.PostsRepository
import media.DeviceImage
import media.Photo
import media.UploadRequest
import util.OneTimeEvent
import java.io.File

/** Posts photos to an event's feed through the upload worker and reports how it goes. */
class UploadViewModel(private val postsRepository: PostsRepository) : ViewModel() {

    private val stateLive = MutableLiveData<OneTimeEvent<UploadState>>()
    val state: LiveData<OneTimeEvent<UploadState>> get() = stateLive

    /** A camera photo comes as a content Uri: it is copied to a file that the worker can read. */
    fun upload(context: Context, uri: Uri): LiveData<WorkInfo> {
        // The temporary file gets a unique name in the app's cache directory.
        val file = File.createTempFile("taken", ".jpg", context.cacheDir)
        // Both streams close through use, even if the copy throws.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        // A camera photo is posted without a comment of its own or for the post.
        return post(context, null, listOf(Photo(file)))
    }

    /**
     * Only requests whose item is a DeviceImage with data become photos, each keeping its own
     * comment; the rest are dropped. So the InProgress count covers only the kept photos: 3
     * requests with one non-DeviceImage give InProgress(2).
     */
    fun uploadAll(context: Context, comment: String?, uploadRequests: List<UploadRequest>): LiveData<WorkInfo> =
        post(context, comment, uploadRequests.mapNotNull { request ->
            (request.item as? DeviceImage)?.data?.let { Photo(File(it), request.comment) }
        })

    private fun post(context: Context, comment: String?, photos: List<Photo>): LiveData<WorkInfo> {
        // The state is set before the repository starts the work.
        stateLive.value = OneTimeEvent(UploadState.InProgress(photos.size))
        return postsRepository.createPostAndUploadPhotos(context, comment, photos)
    }

    fun dispatch(action: UploadAction) {
        stateLive.value = OneTimeEvent(
            when (action) {
                UploadAction.Reset -> UploadState.Failed
                is UploadAction.Completed -> UploadState.Complete(action.count)
            }
        )
    }
}
