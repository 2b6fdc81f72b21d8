package com.talrovo.android.push

import timber.log.Timber
import com.google.firebase.messaging.RemoteMessage
import com.leanplum.LeanplumPushFirebaseMessagingService
import f7.PushMessageHandler
import k7.PermissionManager
import k7.PushNotificationData
import org.koin.android.ext.android.inject

/**
 * Messages carrying the lp_channel data key go to the Leanplum base class; all others go to the
 * app's own handler.
 */
class MessagingService : LeanplumPushFirebaseMessagingService() {

    /**
     * Resolved from Koin on first use, not when the service is constructed.
     */
    private val apiManagerLazy = inject<PermissionManager>()
    private val apiManager by apiManagerLazy

    override fun onMessageReceived(message: RemoteMessage) {
        //This check will let us know if the push notification is sent through Leanplum
        //if the notification is sent via Leanplum we don't need to intercept that message
        if (message.data.containsKey("lp_channel")) {
            super.onMessageReceived(message)
        } else {
            val data = PushNotificationData(message)
            PushMessageHandler.interceptPushMessage(data)
        }
    }

    override fun onNewToken(token: String) {
        // Calling super keeps the base class token handling, and the app's handler runs after it.
        super.onNewToken(token)
        apiManager.handleNewToken()
    }

    override fun onDeletedMessages() = Timber.d("onDeletedMessages")

    override fun onMessageSent(msgId: String) = Timber.d("onMessageSent(%s)".format(msgId))

    override fun onSendError(msgId: String, exception: Exception) = Timber.d(exception, "onSendError($msgId)")

}
