package com.talrovo.android.legacy.api.data;

import rh.c_2;

public class ReplyResponse {

    @c_2("message")
    public Replies.Reply message;

    /**
     * Held as text here, unlike the Integer status code in GenericResponse.
     */
    @c_2("status_code")
    public String statusCode;
}
