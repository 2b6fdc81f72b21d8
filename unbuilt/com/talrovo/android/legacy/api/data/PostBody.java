package com.talrovo.android.legacy.api.data;

import rh.c_2;

public class PostBody {
    @c_2("comment")
    public String comment;

    @c_2("post_type")
    public String postType;

    /**
     * Both values are stored as given; null is not replaced.
     */
    public PostBody(String comment, String postType) {
        this.comment = comment;
        this.postType = postType;
    }
}
