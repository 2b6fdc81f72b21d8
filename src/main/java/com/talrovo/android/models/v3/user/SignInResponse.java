/*
 * Holds a sign-in reply read by Gson, whose JSON "message" field fills the user.
 */
package com.talrovo.android.models.v3.user;

import com.talrovo.android.models.v3.GenericResponse;

import com.google.gson.annotations.SerializedName;

public class SignInResponse extends GenericResponse {
    @SerializedName("message")
    public User user;
}
