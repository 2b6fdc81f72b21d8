/*
 * Exercises push-related paths under Robolectric: the messaging service turning data messages into
 * notifications, messages tagged for Leanplum, token registration with the backend, Braze deep
 * links, and the connectivity watcher. Tests build a fresh MessagingService with service(), feed
 * it RemoteMessage objects from message(), and read what the shadow NotificationManager recorded.
 * The token and connectivity tests replace process-wide state (Firebase instances, the Rx
 * computation scheduler). For that reason, tearDown resets the Rx plugins as well as closing the
 * backend after every test.
 */
package com.talrovo.android

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.util.Base64
import app.photos.CustomBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.talrovo.StartProgram
import com.talrovo.android.connection.ConnectionManager
import com.talrovo.android.connection.ConnectionStatus
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.push.MessagingService
import com.talrovo.android.repositories.IUserRepository
import f7.PushMessageHandler
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import k7.PushNotificationData
import k7.PushNotificationType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class PushTest {
    /**
     * Captured once per instance. JUnit creates a new instance for each test method, so this
     * matches the running test's application.
     */
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun tearDown() {
        // Undoes the computation scheduler swap made by the connectivity test, so a replaced
        // scheduler does not outlive that test.
        RxJavaPlugins.reset()
        app.backend.close()
    }

    private fun service() = Robolectric.buildService(MessagingService::class.java).create().get()

    /**
     * Builds a message whose fields are all in its data map, with no notification payload, so
     * every title, body and id the service uses comes from these pairs.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun eachHandledPushTypeBuildsANotificationThatOpensTheRouterWithItsData() {
        val service = service()
        service.onMessageReceived(message("type" to "GUEST_ADD_CO_HOST_EVENT", "event_id" to "e-1", "title" to "Co-host?", "body" to "Ann made you a co-host"))
        // This message has no type. It still yields a notification, titled with the app's name,
        // and its data reads back with a null type.
        service.onMessageReceived(message("event_id" to "e-2", "body" to "Bob replied yes"))
        assertEquals(listOf("Co-host?", "Talrovo"), notifications.map { it.extras.getString("android.title") })
        val opened = notifications.map { shadowOf(it.contentIntent).savedIntent }
        // Every notification's tap intent targets the push router, carrying the message data that
        // PushNotificationData parses back out.
        assertTrue(opened.all { it.component!!.className == PushMessageHandler.ROUTER })
        val data = opened.map { PushNotificationData(it) }
        assertEquals(listOf(PushNotificationType.GUEST_ADD_CO_HOST_EVENT, null), data.map { it.type })
        assertEquals(listOf("e-1", "e-2"), data.map { it.eventId })
    }

    @Test
    fun aLeanplumMessageGoesToLeanplum() {
        // The lp_ keys tag the message for Leanplum. lp_channel is a JSON object naming the
        // notification channel id.
        service().onMessageReceived(message("lp_channel" to "{\"id\":\"marketing\"}", "lp_message" to "Spring sale", "lp_occurrence_id" to "7"))
        // Drained so that work posted to the main thread has run before the notifications are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Leanplum shows it on the channel that the message names, and the app's handler shows nothing.
        assertEquals(listOf("marketing" to "Spring sale"), notifications.map { it.channelId to it.extras.getString("android.text") })
    }

    @Test
    fun aNewTokenIsStoredForTheSignedInUserAndReplacesTheEarlierOne() {
        // FirebaseApp and Messaging's token store outlive the application of an earlier test class in
        // this sandbox: start them for this one.
        FirebaseApp.clearInstancesForTest()
        // Reflection reaches clearStoreForTest, which the test cannot call directly. It empties
        // the token store before Firebase is initialized again for this application.
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        FirebaseApp.initializeApp(app)
        val koin = GlobalContext.get()
        val users = koin.get<IUserRepository>()
        users.awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        val userId = users.getSignedInUser()!!.userId
        val service = service()
        // Two rounds. After the second token, the backend must hold only that one, which shows
        // that an earlier registration is replaced rather than added to.
        for (token in listOf("token-1", "token-2")) {
            // Firebase keeps the token that its server gave this device, as here.
            app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|000000000000|*", JSONObject(mapOf("token" to token, "appVersion" to "1", "timestamp" to System.currentTimeMillis())).toString())
                .commit()
            // onNewToken starts the registration. The loop below waits until the locally stored
            // registrations list exactly this token, or ten seconds pass.
            service.onNewToken(token)
            val deadline = System.currentTimeMillis() + 10_000
            while (koin.get<SharedPrefsHelper>().deviceRegistrations.map { it.device_id } != listOf(token) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // The backend's record for the signed-in user must then hold this token as its only
            // device key.
            assertEquals(setOf(token), app.backend.devicesOf(userId).keys)
        }
    }

    @Test
    fun brazeLinksRunTheirActionsOrOpenTheWeb() {
        // Installs the app's handler globally, so Braze code that looks up the handler reaches the
        // same one used directly below.
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(CustomBrazeDeeplinkHandler())
        // A Braze action travels as its JSON in UTF-16LE, Base64-encoded.
        val action = Base64.encodeToString("""{"type":"openLink","args":["evite://event/7"]}""".toByteArray(Charsets.UTF_16LE), Base64.URL_SAFE or Base64.NO_WRAP)
        // The brazeActions URI carries the encoded openLink action. The handler must decode it and
        // start an activity for the inner event link.
        CustomBrazeDeeplinkHandler().gotoUri(app, UriAction(Uri.parse("brazeActions://v1/$action"), null, false, Channel.PUSH))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.parse("evite://event/7"), shadowOf(app).nextStartedActivity.data)
        // A plain https URI carries no action, so it is expected to open as a view intent for that
        // URI.
        CustomBrazeDeeplinkHandler().gotoUri(app, UriAction(Uri.parse("https://example.com/e/7"), null, false, Channel.PUSH))
        val web = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://example.com/e/7"), web.action to web.data)
    }

    @Test
    fun theConnectivityWatcherReportsALostConnectionAndARegainedOne() {
        val scheduler = TestScheduler()
        // With a TestScheduler as the computation scheduler, time-based work in the watcher moves
        // only when the test calls advanceTimeBy, so each two-second step is deterministic.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        // Subscribed before any change, so the test observer records every status the watcher
        // emits from here on.
        val statuses = GlobalContext.get().get<ConnectionManager>().observeConnectionStatus().test()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // A null active network reads as no connection. The CONNECTIVITY_ACTION broadcast tells
        // the watcher to look again.
        connectivity.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        // Exactly two emissions in this order: one status after each state change and its
        // two-second advance.
        statuses.assertValues(ConnectionStatus.NO_INTERNET, ConnectionStatus.CONNECTED)
    }
}
