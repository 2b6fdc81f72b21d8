/*
 * Holds one greeting card's event summary and the viewer's flags; Serializable lets it travel in
 * an Intent or Bundle.
 */
package com.talrovo.android.models

import java.io.Serializable

data class GreetingCardOverviewData (
    var eventId: String,
    var title: String,
    var date: String,
    var status: String,
    var hostName: String? = null,
    var image: String? = null,
    var isHost: Boolean = false,
    var currentGuestId: String? = null,
    var reacted: Boolean = false,
): Serializable
