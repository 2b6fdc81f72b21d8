package com.talrovo.android.flows.invitation.messaging

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.IUserRepository
import hub.QMessageHubRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The messaging screens, opened with the intents their callers build, against the backend and Firebase stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class MessagingTest {
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    private val koin = GlobalContext.get()
    private val hubs = koin.get<QMessageHubRepository>()
    private lateinit var eventId: String
    private lateinit var hostId: String
    private lateinit var bobId: String

    /** A signed-in host with an event whose guests are the host and Bob, both with accounts. */
    @Before
    fun hostAnEventWithBob() {
        // Robolectric binds no Firebase sessions service, so the sessions' reports of the screens' lifecycle fail on
        // Firebase's threads, where Crashlytics' handler would end the JVM: here they are printed.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> error.printStackTrace() }
        FirebaseDatabase.getInstance().clear()
        val users = koin.get<IUserRepository>()
        users.register("Bob", "Ray", "bob@example.com", "secret", true)
        bobId = users.getSignedInUser()!!.userId
        users.signOut()
        users.register("Ann", "Lee", "ann@example.com", "secret", true)
        hostId = users.getSignedInUser()!!.userId
        val api = koin.get<ApiManager>()
        eventId = api.eviteService.createEvent(Event().apply { title = "Picnic" }).blockingGet().eventDetails.event.id
        api.guestService.createGuest(eventId, listOf(
            Guest(name = "Ann Lee", userId = hostId, guestType = "host", rsvpResponse = "yes"),
            Guest(name = "Bob Ray", userId = bobId, rsvpResponse = "yes"))).blockingGet()
    }

    @After
    fun close() = app.backend.close()

    private fun idleUntil(condition: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun messagesIn(thread: String): List<String> {
        val texts = mutableListOf<String>()
        FirebaseDatabase.getInstance().getReference("q/$eventId/messages/$thread").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                snapshot.children.forEach { texts += it.getValue(Map::class.java)!!["message"].toString() }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
        return texts
    }

    /** The host's one-to-one thread with Bob, opened as the recipients view model opens it. */
    private fun openThreadWithBob(): QMessageActivity {
        val hub = QMessageHub().apply {
            firebaseKey = bobId
            groupCategory = "h2g"
            users = mapOf(hostId to true, bobId to true)
        }
        hubs.selectHub(hub, true)
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        QMessageActivity.start(caller, QMessageType.ONE_TO_ONE, true, eventId)
        val intent: Intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(QMessageActivity::class.java, intent).setup().get()
    }

    private fun shownTexts(list: RecyclerView): List<String> =
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun aSentMessageShowsInTheThreadAndABlankOneIsNotSent() {
        val activity = openThreadWithBob()
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view != null })
        val root = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        val input = root.findViewById<TextView>(R.id.message_input)!!
        val send = root.findViewById<View>(R.id.send_button)!!

        input.text = "   "
        send.performClick()
        input.text = "See you Saturday"
        send.performClick()

        val list = root.findViewById<RecyclerView>(R.id.messages_list)!!
        assertTrue(idleUntil { "See you Saturday" in shownTexts(list) })
        assertEquals(listOf("See you Saturday"), messagesIn(bobId))
    }
}
