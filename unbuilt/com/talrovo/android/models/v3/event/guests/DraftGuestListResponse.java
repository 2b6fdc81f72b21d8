package com.talrovo.android.models.v3.event.guests;

import com.talrovo.android.models.v3.GenericResponse;

import java.util.List;

import rh.c_2;

/**
 * API data model for DraftGuestListResponse
 */
public class DraftGuestListResponse extends GenericResponse {

    /**
     * The message value is held directly as the draft guest list.
     */
    @c_2("message")
    public List<Guest> draftGuests;
}
