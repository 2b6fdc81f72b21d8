package utils

import android.telephony.PhoneNumberUtils
import java.util.Locale

/** Formats a phone number as typed for the user's country; what can't be formatted stays as typed. */
object PhoneFormatter {
    fun format(number: String): String = PhoneNumberUtils.formatNumber(number, Locale.getDefault().country) ?: number
}
