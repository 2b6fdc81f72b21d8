package com.talrovo.android.legacy.api.data;

import rh.c_2;

/**
 * API data model for FetchSinglePhotoUploadUrl
 */
public class FetchSinglePhotoUploadUrl {

    /**
     * Boxed Integer, so it stays null when no value is set.
     */
    @c_2("status_code")
    public Integer statusCode;

    @c_2("message")
    public Message message;

    public static class Message {

        @c_2("url_type")
        public String urlType;

        @c_2("upload_url")
        public String uploadUrl;
    }
}
