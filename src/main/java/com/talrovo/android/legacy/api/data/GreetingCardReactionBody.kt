/*
 * Body carrying one optional reaction string.
 */
package com.talrovo.android.legacy.api.data

internal data class GreetingCardReactionBody(
    var reaction: String? = null
)
