/*
 * Event response that inherits the numeric status code and reads the "message" array as a list of
 * EventDetails.
 */
package com.talrovo.android.models.v3.event;

import com.talrovo.android.models.v3.GenericResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * API data model for EventResponse
 */
public class EventResponse extends GenericResponse {

    @SerializedName("message")
    public List<EventDetails> eventDetails;

}
