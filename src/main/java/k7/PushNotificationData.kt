package k7

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import kotlinx.parcelize.Parcelize

/**
 * The data of a push message: what its notification shows and what opening it leads to. It travels
 * as the extras of the intent that the notification opens, under the keys of the message's data, so
 * that the notification the system shows for a message gives the same data. The analytics event that
 * reports the opening carries it.
 */
@Parcelize
class PushNotificationData(val extras: Bundle) : Parcelable {

    constructor(message: RemoteMessage) : this(Bundle().apply {
        message.data.forEach { (key, value) -> putString(key, value) }
        message.notification?.title?.let { putString(TITLE, it) }
        message.notification?.body?.let { putString(BODY, it) }
    })

    constructor(intent: Intent) : this(intent.extras ?: Bundle())

    val eventId: String? get() = extras.getString(EVENT_ID)
    val type: PushNotificationType? get() = PushNotificationType.from(extras.getString(TYPE))
    val title: String? get() = extras.getString(TITLE)
    val body: String? get() = extras.getString(BODY)

    companion object {
        const val EVENT_ID = "event_id"
        const val TYPE = "type"
        const val TITLE = "title"
        const val BODY = "body"
    }
}
