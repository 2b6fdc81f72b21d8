/*
 * Gson model of the photo upload-URL response: a numeric status code plus a message object
 * carrying the URL's type and the upload URL itself.
 */
package com.talrovo.android.legacy.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * API data model for FetchSinglePhotoUploadUrl
 */
public class FetchSinglePhotoUploadUrl {

    @SerializedName("status_code")
    public Integer statusCode;

    @SerializedName("message")
    public Message message;

    public static class Message {

        @SerializedName("url_type")
        public String urlType;

        @SerializedName("upload_url")
        public String uploadUrl;
    }
}
