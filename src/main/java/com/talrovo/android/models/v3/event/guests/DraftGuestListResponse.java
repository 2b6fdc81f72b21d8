/*
 * Response listing draft guests: the "message" array becomes a list of Guest objects, with the
 * inherited numeric status code.
 */
package com.talrovo.android.models.v3.event.guests;

import com.talrovo.android.models.v3.GenericResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * API data model for DraftGuestListResponse
 */
public class DraftGuestListResponse extends GenericResponse {

    @SerializedName("message")
    public List<Guest> draftGuests;
}
