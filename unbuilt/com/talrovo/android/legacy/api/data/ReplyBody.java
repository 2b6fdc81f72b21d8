package com.talrovo.android.legacy.api.data;

import rh.c_2;

public class ReplyBody {

    @c_2("comment")
    public String comment;

    /**
     * The comment is stored as given; null is not replaced.
     */
    public ReplyBody(String comment) {
        this.comment = comment;
    }
}
