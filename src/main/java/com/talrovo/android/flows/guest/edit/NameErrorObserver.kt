/*
 * As a (String) -> Unit, sets the name layout's error to the name-required text when the given
 * string is blank and clears it to null otherwise.
 */
package com.talrovo.android.flows.guest.edit

import com.talrovo.R
import x3.ActivityGuestEditBinding
import kotlin.text.isBlank

class NameErrorObserver(
    private val binding: ActivityGuestEditBinding,
    private val activity: GuestEditActivity
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        binding.nameLayout.error = if (it.isBlank()) activity.getString(R.string.name_required) else null
    }
}
