/*
 * Response whose "message" array is read into a list of EviteContact entries alongside the numeric
 * status.
 */
package com.talrovo.android.models.v3.contacts;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EviteContactResponse {

    @SerializedName("status_code")
    public Integer statusCode;

    @SerializedName("message")
    public List<EviteContact> contacts;

}
