package com.talrovo.android.legacy.api.data;

import rh.c_2;

/**
 * Represents a single post.
 */
public class PostResponse {
    
    @c_2("message")
    public Posts.Post message;
    
    /**
     * Held as text here, unlike the Integer status code in GenericResponse.
     */
    @c_2("status_code")
    public String statusCode;

}
