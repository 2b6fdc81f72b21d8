package com.talrovo.android

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiManager
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.guest.edit.GuestEditActivity
import com.talrovo.android.flows.invitation.guests.GuestListActivity
import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.IUserRepository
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

/** The guest list screen's job, through the screen as the program opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class GuestListScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as StartProgram.Application

    /** Firebase Sessions throws on its own thread under Robolectric; such errors are only printed here. */
    @Before
    fun printBackgroundErrors() = Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }

    @After
    fun closeBackend() = app.backend.close()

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
    fun theGuestListGroupsTheGuestsByReplyAndTheHostOpensAGuest() {
        val api = GlobalContext.get().get<ApiManager>()
        GlobalContext.get().get<IUserRepository>().register("Ann", "Lee", "ann@example.com", "secret", true)
        val eventId = api.eviteService.createEvent(Event().apply { title = "Picnic"; start = "2027-06-05T15:00:00" })
            .blockingGet().eventDetails.event.id
        val guests = api.guestService.createGuest(eventId, listOf(Guest(name = "Bo", email = "bo@example.com"), Guest(name = "Cy", email = "cy@example.com"))).blockingGet().message
        api.guestService.updateGuest(eventId, guests[0].guestId, GuestFieldChangeBody(rsvpResponse = "yes"), null).blockingAwait()

        val activity = Robolectric.buildActivity(GuestListActivity::class.java,
            Intent(app, GuestListActivity::class.java).putExtra("eventId", eventId)).setup().get()
        val root = activity.window.decorView
        assertTrue(waitFor { "Cy" in texts(root) })
        val shown = texts(root)
        assertEquals(listOf("Yes (1)", "Bo", "Maybe (0)", "No (0)", "No reply (1)", "Cy"),
            shown.subList(shown.indexOf("Yes (1)"), shown.indexOf("Cy") + 1))

        activity.findViewById<View>(R.id.guestList).let { list ->
            (list as ViewGroup).getChildAt(1).findViewById<View>(R.id.avatar).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GuestEditActivity::class.java.name, started.component?.className)
        assertEquals(guests[0].guestId, started.getStringExtra("EXTRA_GUEST_ID"))
    }
}
