package k7

/**
 * The data of a push notification that opened the app. The analytics event that reports the opening
 * carries it; reading the notification's fields belongs to the push handling that builds it.
 */
class PushNotificationData
