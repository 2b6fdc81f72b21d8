package f7

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.talrovo.R
import com.talrovo.android.EviteApplication
import k7.PushNotificationData
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows the app's own push messages (those that Leanplum does not own) as notifications. Tapping one
 * opens the splash screen, the app's router, with the message's data as extras; it opens the screen
 * that the message's type and event name.
 */
object PushMessageHandler {
    const val CHANNEL_ID = "evite_notifications"

    /** The router that a tapped notification opens, named by its class name in the manifest. */
    const val ROUTER = "com.talrovo.android.flows.onboarding.splash.SplashActivity"

    private val ids = AtomicInteger()

    fun interceptPushMessage(data: PushNotificationData) {
        val context = EviteApplication.appContext
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.push_channel_name))
                .build()
        )
        val id = ids.incrementAndGet()
        val intent = Intent().setClassName(context, ROUTER)
            .putExtras(data.extras)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(data.title ?: context.getString(R.string.app_name))
            .setContentText(data.body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(data.body))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
    }
}
