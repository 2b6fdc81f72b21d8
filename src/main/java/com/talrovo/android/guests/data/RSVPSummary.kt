/*
 * Holds RSVP counts for each answer, each zero by default, and is Serializable.
 */
package com.talrovo.android.guests.data

import java.io.Serializable

data class RSVPSummary(
        val maybe_count: Int = 0,
        val no_count: Int = 0,
        val undecided_count: Int = 0,
        val yes_count: Int = 0):Serializable
