/*
 * Response to sending an event post, inheriting the status code; its message holds the current
 * user's RSVP as a Guest and the Event, and because message and event carry no annotation their
 * JSON keys are the field names.
 */
package com.talrovo.android.models.v3.event;

import com.talrovo.android.legacy.api.jsonobject.Event;
import com.talrovo.android.models.v3.GenericResponse;
import com.talrovo.android.models.v3.event.guests.Guest;

import com.google.gson.annotations.SerializedName;

/**
 * API data model for SendEventPostResponse
 */
public class SendEventPostResponse extends GenericResponse {

    public Message message;

    public static class Message {

        @SerializedName("current_user_rsvp")
        public Guest currentUserRSVP;

        public Event event;
    }

}
