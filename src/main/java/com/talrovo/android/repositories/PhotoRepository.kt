/*
 * Uploads a profile image to cloud photo storage under the id of the user saved in shared
 * preferences, returning the storage call's Single<String> unchanged. The user id is read when
 * uploadUserProfileImage is called, not when the Single is subscribed.
 */
package com.talrovo.android.repositories

import com.talrovo.android.data.ICloudPhotoStorage
import com.talrovo.android.models.SharedPrefsHelper
import io.reactivex.Single
import java.io.File

internal class PhotoRepository(private val cloudPhotoStorage: ICloudPhotoStorage, private val sharedPrefsHelper: SharedPrefsHelper) :
    IPhotoRepository {

    private fun sendImage(image: File, userId: String, uploadPath: UploadPath, mimeType: String): Single<String> {
        return cloudPhotoStorage.sendImage(image, userId, uploadPath, mimeType)
    }

    override fun uploadUserProfileImage(image: File, mimeType: String): Single<String> {
        return sendImage(image, sharedPrefsHelper.savedUser.userId, UploadPath.USER_PROFILE_PHOTO, mimeType)
    }
}
