package com.talrovo.android.models.v3.event.guests

/** A guest's answer, with the value the API stores for it. */
enum class RSVP(val responseString: String) {
    YES(RSVP_YES),
    NO(RSVP_NO),
    MAYBE(RSVP_MAYBE),
    NO_REPLY(RSVP_NO_REPLY)
}

/** The guest's answer; a response that matches none of the answers (ignoring case) counts as no reply. */
fun Guest.getRsvp(): RSVP = RSVP.values().firstOrNull { it.responseString.equals(rsvpResponse, true) } ?: RSVP.NO_REPLY
