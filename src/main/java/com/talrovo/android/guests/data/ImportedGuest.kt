/*
 * One guest entry in an import page, with nullable contact fields plus selection, RSVP and invited
 * values.
 */
package com.talrovo.android.guests.data

import java.io.Serializable

data class ImportedGuest(
    val guest_id: String?,
    val contact_id: String?,
    val email: String?,
    val phone: String?,
    val name: String?,
    val invite_method: String?,
    val selected: Boolean = false,
    val rsvp: String = "",
    val invited: Boolean = false
) : Serializable
