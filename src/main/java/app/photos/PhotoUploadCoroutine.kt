/*
 * Uploads each described photo file as a signed multipart form POST, then posts to its success
 * URL, then sends one confirmation request listing the photos that got through. invoke walks
 * params in order. An entry that lacks a required string field is skipped with no status report. A
 * missing file, an unsuccessful response or an exception reports "uploadFailed" to the plugin, and
 * the loop moves to the next entry. Only entries whose upload and redirect both succeed are added
 * to uploadResults, the only state carried from the upload loop to the confirmation step. Status
 * strings and byte progress go back through the ImageUploadPlugin companion helpers.
 */
package app.photos

import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Coroutine body that uploads photos and confirms them.
 */
class PhotoUploadCoroutine(
    val params: List<Map<String, Any>>,
    val plugin: ImageUploadPlugin,
    val confirmationType: String?,
    val gid: String?,
    val title: String?,
    val confirmationUrl: String,
    val headers: Map<String, Any>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Every HTTP call goes through the blocking execute(), so the coroutine's thread is held for
     * the full duration of each request; the unchecked suppression covers the header map cast
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val albumType = confirmationType
        val client = plugin.client
        // Pairs of photoId and optional position, appended in params order, so the confirmation
        // body lists photos in the order their uploads finished successfully.
        val uploadResults = ArrayList<Pair<String, Int?>>()

        // The lambda parameter shadows the params property, so inside the loop params means one
        // entry's map.
        params.forEach { params ->
            val filePath = params["filePath"] as? String ?: return@forEach
            val uploadUrl = params["uploadUrl"] as? String ?: return@forEach
            val photoId = params["photoId"] as? String ?: return@forEach
            val key = params["key"] as? String ?: return@forEach
            val contentType = params["contentType"] as? String ?: return@forEach
            val successUrl = params["successUrl"] as? String ?: return@forEach
            val googleAccessId = params["googleAccessId"] as? String ?: return@forEach
            val policy = params["policy"] as? String ?: return@forEach
            val signature = params["signature"] as? String ?: return@forEach
            // position is optional and accepts any Number: for example, 3.7 becomes 3 through
            // toInt, and an absent value stays null so no position is sent later.
            val position = (params["position"] as? Number)?.toInt()

            val file = File(filePath)
            if (!file.exists()) {
                ImageUploadPlugin.reportStatus(plugin, "uploadFailed")
                return@forEach
            }

            // Upload progress from the file body is forwarded to the plugin through
            // reportProgress.
            val fileBody = FileRequestBody(file, contentType) { ImageUploadPlugin.reportProgress(plugin, it) }

            // Multipart form POST carrying the signed policy fields.
            val formBuilder = MultipartBody.Builder()
            // The six policy fields come first, and the file part is added last with file.name as
            // its filename.
            formBuilder.setType(MultipartBody.FORM)
            formBuilder.addFormDataPart("key", key)
            formBuilder.addFormDataPart("Content-Type", contentType)
            formBuilder.addFormDataPart("success_action_redirect", successUrl)
            formBuilder.addFormDataPart("GoogleAccessId", googleAccessId)
            formBuilder.addFormDataPart("policy", policy)
            formBuilder.addFormDataPart("signature", signature)
            formBuilder.addFormDataPart("file", file.name, fileBody)
            val multipartBody = formBuilder.build()

            val uploadRequestBuilder = Request.Builder()
            uploadRequestBuilder.url(uploadUrl)
            uploadRequestBuilder.method("POST", multipartBody)
            val uploadRequest = uploadRequestBuilder.build()

            try {
                // use closes the response after reading isSuccessful (status 200–299); the
                // response body is never inspected.
                if (!client.newCall(uploadRequest).execute().use { it.isSuccessful }) {
                    ImageUploadPlugin.reportStatus(plugin, "uploadFailed")
                } else {
                    ImageUploadPlugin.reportStatus(plugin, "uploadDone")

                    // Notifies the success redirect URL once the file is stored.
                    val redirectRequestBuilder = Request.Builder()
                    redirectRequestBuilder.url(successUrl)
                    // The success URL gets its own POST with a literal empty JSON object; it is
                    // not followed as a redirect from the upload response.
                    redirectRequestBuilder.method("POST", "{}".toRequestBody("application/json".toMediaType()))
                    if (!client.newCall(redirectRequestBuilder.build()).execute().use { it.isSuccessful }) {
                        ImageUploadPlugin.reportStatus(plugin, "uploadFailed")
                    } else {
                        // Reached only when both the upload and the success-URL request succeeded.
                        uploadResults.add(photoId to position)
                    }
                }
            } catch (e: Exception) {
                // An exception from either request, such as an I/O failure, marks only this entry
                // as failed; the loop continues with the next entry.
                ImageUploadPlugin.reportStatus(plugin, "uploadFailed")
            }
        }

        // With no successful uploads, including when params is empty, no confirmation request is
        // sent and confirmationFailed is reported directly.
        if (uploadResults.isEmpty()) {
            ImageUploadPlugin.reportStatus(plugin, "confirmationFailed")
        } else {
            ImageUploadPlugin.reportStatus(plugin, "confirming")
            try {
                val requestJson = JSONObject()
                // sharedAlbum sends an optional gid plus a flat photo_ids array. Any other type,
                // null included, sends photo objects and an optional title. For example, results
                // [(a,2),(b,null)] give photos [{photo_id:a,position:2},{photo_id:b}].
                if (albumType == "sharedAlbum") {
                    if (gid != null) {
                        requestJson.put("gid", gid)
                    }
                    val photoIds = JSONArray()
                    uploadResults.forEach { photoIds.put(it.first) }
                    requestJson.put("photo_ids", photoIds)
                } else {
                    val photosArray = JSONArray()
                    uploadResults.forEach { result ->
                        val pObj = JSONObject()
                        pObj.put("photo_id", result.first)
                        if (result.second != null) {
                            pObj.put("position", result.second!!)
                        }
                        photosArray.put(pObj)
                    }
                    requestJson.put("photos", photosArray)

                    if (title != null) {
                        requestJson.put("title", title)
                    }
                }

                // Each header value is treated as a String; a non-String value throws
                // ClassCastException inside forEach, and the catch below turns that into
                // confirmationFailed.
                val confirmRequestBuilder = Request.Builder()
                confirmRequestBuilder.url(confirmationUrl)
                (headers as Map<String, String>).forEach { (key, value) ->
                    confirmRequestBuilder.addHeader(key, value)
                }

                val body = requestJson.toString().toRequestBody("application/json".toMediaType())
                // sharedAlbum confirmations use POST and all others use PUT, matching the two body
                // shapes built above.
                if (albumType == "sharedAlbum") {
                    confirmRequestBuilder.method("POST", body)
                } else {
                    confirmRequestBuilder.method("PUT", body)
                }

                // Exactly one final status is reported per invocation that reaches this request:
                // confirmed or confirmationFailed.
                if (client.newCall(confirmRequestBuilder.build()).execute().use { it.isSuccessful }) {
                    ImageUploadPlugin.reportStatus(plugin, "confirmed")
                } else {
                    ImageUploadPlugin.reportStatus(plugin, "confirmationFailed")
                }
            } catch (e: Exception) {
                ImageUploadPlugin.reportStatus(plugin, "confirmationFailed")
            }
        }
    }
}
