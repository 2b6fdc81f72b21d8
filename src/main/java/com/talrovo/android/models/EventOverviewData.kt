/*
 * Serializable record of an event's id, template name and type, with its past, draft, premium,
 * cancelled and pro flags.
 */
package com.talrovo.android.models

import java.io.Serializable

data class EventOverviewData(var eventId: String, var isPastEvent: Boolean, var isDraft: Boolean, var isPremium: Boolean, var templateIsPremium: Boolean, var isCancelled: Boolean, var templateName: String, var eventType: String?, var userIsPro: Boolean, var isFabric: Boolean = false) : Serializable
