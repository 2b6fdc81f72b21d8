package com.talrovo.android.data

import com.talrovo.android.repositories.UploadPath
import io.reactivex.Single
import java.io.File

/**
 * This interface specifies how the app interacts with type of cloud photo storage.
 * The exact specifics of this interface deal with sending the image and then
 * returning a URL.
 * */
interface ICloudPhotoStorage {
    /**
     * Uploads the image and emits the URL at which it can later be accessed.
     */
    fun sendImage(
        image: File,
        userId: String,
        uploadPath: UploadPath,
        mimeType: String
    ): Single<String>
}
