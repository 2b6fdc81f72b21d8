/*
 * Base response holding only the numeric status_code, which subclasses extend.
 */
package com.talrovo.android.models.v3;

import com.google.gson.annotations.SerializedName;

public class GenericResponse {
    @SerializedName("status_code")
    public Integer statusCode;
}
