package com.talrovo.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiManager
import com.talrovo.StartProgram
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.IUserRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The event screens' jobs, each through the screen the program opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class EventScreensTest {
    private val app get() = RuntimeEnvironment.getApplication() as StartProgram.Application
    private val api get() = GlobalContext.get().get<ApiManager>()
    private val users get() = GlobalContext.get().get<IUserRepository>()

    @After
    fun closeBackend() = app.backend.close()

    /** Registers Ann (signed in) and her event "Picnic" with guests Bo (yes, 2 adults) and Cy (no reply). */
    private fun hostedEvent(): String {
        users.register("Ann", "Lee", "ann@example.com", "secret", true)
        val event = Event().apply { title = "Picnic"; start = "2027-06-05T15:00:00"; city = "Austin" }
        val eventId = api.eviteService.createEvent(event).blockingGet().eventDetails.event.id
        val bo = api.guestService.createGuest(eventId, listOf(Guest(name = "Bo", email = "bo@example.com"), Guest(name = "Cy"))).blockingGet().message[0]
        api.guestService.updateGuest(eventId, bo.guestId, com.talrovo.android.legacy.api.data.GuestFieldChangeBody(rsvpResponse = "yes", numberOfAdults = 2), null).blockingAwait()
        return eventId
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup()

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return condition()
    }

    @Test
    fun viewEventShowsTheDetailsAndReplyCountsToTheHost() {
        val eventId = hostedEvent()
        val activity = start(ViewEventActivity::class.java, Intent().putExtra("eventId", eventId)).get()
        val root = activity.window.decorView
        assertTrue(waitFor { "Picnic" in texts(root) && "Yes: 1" in texts(root) })
        assertTrue("No reply: 1" in texts(root))
    }
}
