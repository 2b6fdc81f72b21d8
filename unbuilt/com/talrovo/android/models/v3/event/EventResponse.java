package com.talrovo.android.models.v3.event;

import com.talrovo.android.models.v3.GenericResponse;

import java.util.List;

import rh.c_2;

/**
 * API data model for EventResponse
 */
public class EventResponse extends GenericResponse {

    /**
     * The message value is held directly as a list of event details.
     */
    @c_2("message")
    public List<EventDetails> eventDetails;

}
