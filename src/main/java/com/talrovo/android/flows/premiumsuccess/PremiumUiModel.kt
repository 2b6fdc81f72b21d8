package com.talrovo.android.flows.premiumsuccess

import android.content.Context
import com.talrovo.R

/** The page's headline and message for its [variant], the guests it went to and a pro pass's expiry. */
data class PremiumUiModel(
    val variant: PremiumSuccessVariant,
    val numberOfGuests: Int,
    val expirationDate: String?,
    val firstName: String? = null,
) {
    fun headline(context: Context): String = context.getString(
        if (variant == PremiumSuccessVariant.PRO_SAVED) R.string.premium_success_saved else R.string.premium_success_sent
    )

    fun message(context: Context): String = when (variant) {
        PremiumSuccessVariant.PRO_SAVED -> context.getString(R.string.premium_success_saved_desc)
        else -> context.resources.getQuantityString(R.plurals.premium_success_sent_desc, numberOfGuests, numberOfGuests)
    } + (expirationDate?.let { "\n" + context.getString(R.string.pro_success_desc, it) } ?: "")
}
