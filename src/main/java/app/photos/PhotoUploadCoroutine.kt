package app.photos

import android.support.v4.media.session.e_2
import app.callbacks.SuspendTask
import bytes.ByteString
import com.google.android.gms.internal.auth.n
import continuations.Continuation
import coroutines.CoroutineScope
import coroutines.CoroutineUtil
import forms.MultipartBuilder
import http.MediaType
import http.MultipartBody
import httputil.HttpUtil
import interaction.InteractionState
import java.io.File
import java.util.ArrayList
import lambdas.ContinuationImpl
import layout.LayoutCoordinates
import layout.LayoutInfo
import mediatypes.MediaTypes
import offer.ui.NavRoute
import org.json.JSONArray
import org.json.JSONObject
import requests.RequestBuilder
import runtime.MutableState

/**
 * Coroutine body chosen by [kind]: kind 0 uploads photos and confirms them,
 * any other kind launches a [SuspendTask] in the given scope.
 */
class PhotoUploadCoroutine(
    val uploadParams: Any?,
    val uploader: Any?,
    val albumType: Any?,
    val albumGid: Any?,
    val albumTitle: Any?,
    val confirmUrl: Any?,
    val confirmHeaders: Any?,
    continuation: Continuation?,
    val kind: Int
) : ContinuationImpl(2, continuation), (Any?, Any?) -> Any? {

    /**
     * The captured fields are copied into a new instance, and kind decides which types they are
     * cast to.
     */
    override fun create(value: Any?, completion: Continuation): Continuation = when (kind) {
        0 -> PhotoUploadCoroutine(
            uploadParams as List<*>?,
            uploader as ImageUploadPlugin?,
            albumType as String?,
            albumGid as String?,
            albumTitle as String?,
            confirmUrl as String?,
            confirmHeaders as Map<*, *>?,
            completion,
            0
        )
        else -> PhotoUploadCoroutine(
            uploadParams as CoroutineScope?,
            uploader as NavRoute?,
            albumType as InteractionState?,
            albumGid as ((Any?) -> Any?)?,
            albumTitle as LayoutInfo?,
            confirmUrl as LayoutCoordinates?,
            confirmHeaders as MutableState<*>?,
            completion,
            1
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        val continuation = p2 as Continuation
        // A fresh instance is built for every call and its body run at once. The body has no
        // suspension point and returns Unit.
        return (create(scope, continuation) as PhotoUploadCoroutine).invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val albumType = albumType as String?
                val plugin = uploader as ImageUploadPlugin
                val client = plugin.client
                // This holds photoId and an optional position for each file whose upload and
                // redirect both succeeded. Entries lacking any of the required string fields are
                // skipped without a status.
                val uploadResults = ArrayList<Pair<String, Int?>>()

                (uploadParams as List<Map<*, *>>).forEach { params ->
                    val filePath = params["filePath"] as? String ?: return@forEach
                    val uploadUrl = params["uploadUrl"] as? String ?: return@forEach
                    val photoId = params["photoId"] as? String ?: return@forEach
                    val key = params["key"] as? String ?: return@forEach
                    val contentType = params["contentType"] as? String ?: return@forEach
                    val successUrl = params["successUrl"] as? String ?: return@forEach
                    val googleAccessId = params["googleAccessId"] as? String ?: return@forEach
                    val policy = params["policy"] as? String ?: return@forEach
                    val signature = params["signature"] as? String ?: return@forEach
                    val position = (params["position"] as? Number)?.toInt()

                    val file = File(filePath)
                    // A missing file reports uploadFailed and moves on to the next entry.
                    if (!file.exists()) {
                        ImageUploadPlugin.reportStatus(plugin, "uploadFailed")
                        return@forEach
                    }

                    // Upload progress from the file body is forwarded to the plugin through
                    // SwitchLambda kind 0.
                    val fileBody = FileRequestBody(file, contentType, SwitchLambda(plugin, 0))

                    // Multipart form POST carrying the signed policy fields.
                    val formBuilder = MultipartBuilder(11)
                    // The signed form fields are added first, and the file part is added last.
                    val parts = formBuilder.parts as ArrayList<Any?>
                    formBuilder.setType(MultipartBody.FORM)
                    formBuilder.addFormDataPart("key", key)
                    formBuilder.addFormDataPart("Content-Type", contentType)
                    formBuilder.addFormDataPart("success_action_redirect", successUrl)
                    formBuilder.addFormDataPart("GoogleAccessId", googleAccessId)
                    formBuilder.addFormDataPart("policy", policy)
                    formBuilder.addFormDataPart("signature", signature)
                    parts.add(e_2.k("file", file.name, fileBody))
                    if (parts.isEmpty()) {
                        throw IllegalStateException("Multipart body must have at least one part.")
                    }
                    val multipartBody = MultipartBody(
                        formBuilder.boundary as ByteString,
                        formBuilder.type as MediaType,
                        HttpUtil.toImmutableList(parts)
                    )

                    val uploadRequestBuilder = RequestBuilder(7)
                    uploadRequestBuilder.url(uploadUrl)
                    uploadRequestBuilder.method("POST", multipartBody)
                    val uploadRequest = uploadRequestBuilder.build()

                    // Each file has its own try, so a network error affects only that file.
                    try {
                        if (!client.newCall(uploadRequest).execute().isSuccessful) {
                            ImageUploadPlugin.reportStatus(plugin, "uploadFailed")
                        } else {
                            ImageUploadPlugin.reportStatus(plugin, "uploadDone")

                            // Notifies the success redirect URL once the file is stored.
                            val redirectRequestBuilder = RequestBuilder(7)
                            redirectRequestBuilder.url(successUrl)
                            redirectRequestBuilder.method("POST", n.j("{}", MediaTypes.parse("application/json")))
                            // A photo is counted only if the success redirect also succeeds.
                            if (!client.newCall(redirectRequestBuilder.build()).execute().isSuccessful) {
                                ImageUploadPlugin.reportStatus(plugin, "uploadFailed")
                            } else {
                                uploadResults.add(photoId to position)
                            }
                        }
                    } catch (e: Exception) {
                        ImageUploadPlugin.reportStatus(plugin, "uploadFailed")
                    }
                }

                // With no successful uploads, no confirmation request is sent.
                if (uploadResults.isEmpty()) {
                    ImageUploadPlugin.reportStatus(plugin, "confirmationFailed")
                } else {
                    ImageUploadPlugin.reportStatus(plugin, "confirming")
                    try {
                        val requestJson = JSONObject()
                        // A shared album sends {"gid": ..., "photo_ids": [...]} by POST. Any other
                        // album sends {"photos": [{"photo_id": ..., "position": ...}], "title":
                        // ...} by PUT.
                        if (albumType == "sharedAlbum") {
                            val gid = albumGid as String?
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
                                // A missing position is left out of the object rather than written
                                // as null.
                                if (result.second != null) {
                                    pObj.put("position", result.second!!)
                                }
                                photosArray.put(pObj)
                            }
                            requestJson.put("photos", photosArray)

                            val title = albumTitle as String?
                            if (title != null) {
                                requestJson.put("title", title)
                            }
                        }

                        val confirmRequestBuilder = RequestBuilder(7)
                        // confirmHeaders must be a map of strings. A failed cast here is caught
                        // and reported as confirmationFailed.
                        confirmRequestBuilder.url(confirmUrl as String?)
                        (confirmHeaders as Map<String, String>).forEach { (key, value) ->
                            confirmRequestBuilder.addHeader(key, value)
                        }

                        val body = n.j(requestJson.toString(), MediaTypes.parse("application/json"))
                        if (albumType == "sharedAlbum") {
                            confirmRequestBuilder.method("POST", body)
                        } else {
                            confirmRequestBuilder.method("PUT", body)
                        }

                        if (client.newCall(confirmRequestBuilder.build()).execute().isSuccessful) {
                            ImageUploadPlugin.reportStatus(plugin, "confirmed")
                        } else {
                            ImageUploadPlugin.reportStatus(plugin, "confirmationFailed")
                        }
                    } catch (e: Exception) {
                        ImageUploadPlugin.reportStatus(plugin, "confirmationFailed")
                    }
                }
            }
            else -> {
                // Any kind other than 0 only launches a SuspendTask in the captured scope and does
                // no upload work.
                CoroutineUtil.launch(
                    uploadParams as CoroutineScope?,
                    null,
                    SuspendTask(
                        uploader as NavRoute?,
                        albumType as InteractionState?,
                        albumGid as ((Any?) -> Any?)?,
                        albumTitle as LayoutInfo?,
                        confirmUrl as LayoutCoordinates?,
                        confirmHeaders as MutableState<*>?,
                        null
                    ),
                    3
                )
            }
        }
        // This always returns Unit once every file has been handled.
        return Unit
    }
}
