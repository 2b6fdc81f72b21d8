/*
 * Mutable RSVP label set, defaulting to the standard Yes/No/Maybe wording.
 */
package com.talrovo.android.models.v3.event

data class RsvpStyle(
    var type: String = "Default",
    var who: String = "Who's Coming?",
    var yes: String = "Yes",
    var no: String = "No",
    var maybe: String = "Maybe",
)
