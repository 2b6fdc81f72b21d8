package deeplink

import k7.PushNotificationData

/** The event that a push notification opens, as a deep link. */
val PushNotificationData.deepLink: DeepLink?
    get() = eventId?.let { DeepLink(DeepLinkType.VIEW_EVENT, eventId = it) }
