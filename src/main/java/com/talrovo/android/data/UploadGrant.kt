package com.talrovo.android.data

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Grant for one upload, read from UploadGrantResponse.message. It pairs uploadUrl with uploadForm
 * fields and gives accessUrl as the result.
 */
data class UploadGrant(
    // URL at which the uploaded image can be accessed
    @Expose @SerializedName("access_url") val accessUrl: String,
    // Path of the upload in Google Cloud Storage
    @Expose @SerializedName("gcs_path") val gcsPath: String,
    // Form fields sent along with the image in the upload
    @Expose @SerializedName("upload_form") val uploadForm: JsonObject,
    // This is where to send the upload form along with the image
    // represented by part 'file' in a form-data
    @Expose @SerializedName("upload_url") val uploadUrl: String
)
