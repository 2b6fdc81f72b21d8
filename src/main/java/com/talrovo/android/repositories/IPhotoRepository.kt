package com.talrovo.android.repositories

import io.reactivex.Single
import java.io.File

/**
 * Implementations resolve the signed-in user themselves; callers pass only the file and MIME type.
 */
interface IPhotoRepository {
    /**
     * Sends the given image to cloud storage as the signed-in user's profile photo
     */
    fun uploadUserProfileImage(image: File, mimeType: String): Single<String>
}
