/*
 * Uploads an image file in two chained requests. It first asks the backend for an upload grant for
 * the path, user and MIME type. It then posts the file as multipart form data to the grant's
 * upload URL, with the grant's form fields attached. The result is the grant's access URL.
 */
package com.talrovo.android.data

import api.ApiManager
import com.talrovo.android.data.request.UploadGrantRequest
import com.talrovo.android.repositories.UploadPath
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.LinkedHashMap

/***
 *  [CloudPhotoStorage] is an [ICloudPhotoStorage] that sends images to a Google Cloud Bucket.
 */
class CloudPhotoStorage(private val apiManager: ApiManager) : ICloudPhotoStorage {
    /**
     * Turns each grant form field into a form-data part, keeping the server's field order in the
     * LinkedHashMap. Each value must be a JSON primitive for asString to read it.
     */
    fun jsonToMultipartBodyMap(urlFormData: JsonObject): Map<String, RequestBody> {
        val map = LinkedHashMap<String, RequestBody>()
        urlFormData.keySet().forEach {
            map[it] = RequestBody.create(MultipartBody.FORM, urlFormData[it].asString)
        }
        return map
    }

    override fun sendImage(
        image: File,
        userId: String,
        uploadPath: UploadPath,
        mimeType: String
    ): Single<String> = apiManager.eviteService
        .getUploadGrant(uploadPath.path, userId, UploadGrantRequest(mimeType))
        .map { it.message }
        .flatMap { uploadGrantResponse ->
            val multipartedImage = RequestBody.create(mimeType.toMediaTypeOrNull(), image)
            // The part is named "file" because the upload form expects the image under that name.
            val fileBody = MultipartBody.Part.createFormData("file", image.name, multipartedImage)
            val map = jsonToMultipartBodyMap(uploadGrantResponse.uploadForm)
            // The storage response is discarded and the access URL is returned instead. A failure
            // in either request surfaces as the Single's error.
            apiManager.googleCloudStorageService.sendImage(uploadGrantResponse.uploadUrl, map, fileBody).map { uploadGrantResponse.accessUrl }
        }
}
