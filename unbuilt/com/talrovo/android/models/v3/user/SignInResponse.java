package com.talrovo.android.models.v3.user;

import com.talrovo.android.models.v3.GenericResponse;

import rh.c_2;

public class SignInResponse extends GenericResponse {
    /**
     * The user is read from the "message" key of the response body, not from a "user" key.
     */
    @c_2("message")
    public User user;
}
