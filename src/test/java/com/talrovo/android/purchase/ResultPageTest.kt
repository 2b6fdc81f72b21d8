/*
 * Runs FrpActivity, the page shown after a send or a reply, under Robolectric with the application
 * class the program starts with, and reaches that app's services through Koin's global context.
 * Before each test, Ann signs up and creates her event "Party". Each activity test then starts the
 * page with an FrpIntents info for one entry type, and waits with `until` while the page loads in
 * the background. It then clicks views and reads the intents that the activity's shadow recorded.
 * The caption test calls FrpEntryType.getCaption directly, with no activity.
 */
package com.talrovo.android.purchase

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiManager
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.events.EventListActivity
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.repositories.IUserRepository
import com.raltetia.roktsdk.Widget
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

/** The free result page after a send, as the program starts it: its caption, links and offers placement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class ResultPageTest {
    /**
     * The application is cast to StartProgram.Application so the tests can reach its backend and
     * offers fields, which close() shuts after each test and the placement test inspects.
     */
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    private lateinit var eventId: String

    @Before
    fun signUpWithAnEvent() {
        // Sign-in runs first because creating the event below needs a signed-in session.
        val koin = GlobalContext.get()
        koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        // blockingGet waits until the server answers, so eventId is set before any test body runs.
        eventId = koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Party"; start = "2027-06-05T18:00:00" }).blockingGet().eventDetails.event.id
    }

    @After
    fun close() {
        // Both are closed after every test, so no server state carries over from one test to the
        // next.
        app.backend.close()
        app.offers.close()
    }

    /**
     * Polls up to 500 times and returns as soon as done() holds. Each round idles the main looper
     * first, so posted results reach the views before the check. Otherwise it throws "timed out"
     * after roughly 500 × 10 ms of sleeping plus the looper work.
     */
    private fun until(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The sleep lets background calls finish and post to the main looper before the next
            // idle.
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun afterASendThePageSaysSoOffersTheCalendarAndItsLinksAndShowsThePlacementInItsPlaceholder() {
        // MESSAGE_SENT is the entry type whose caption the first wait below expects.
        val info = FrpIntents.FrpIntentBuilder().eventId(eventId).entryType(FrpEntryType.MESSAGE_SENT).build()
        // The info travels under "INFO_EXTRA". setup() drives the activity through create, start
        // and resume, so the page begins its loads here.
        val activity = Robolectric.buildActivity(FrpActivity::class.java, Intent(app, FrpActivity::class.java).putExtra("INFO_EXTRA", info)).setup().get()
        val caption = activity.findViewById<TextView>(R.id.caption)!!
        until { caption.text.toString() == "Your invitation for Party was sent!" }

        // Waits until the offers service has recorded at least one experience request, then reads
        // the body of the first one.
        val request = app.offers.experienceRequests.let { until { it.isNotEmpty() }; it.first().body.toString() }
        // The whole body is the assertion message, so a failure prints what was actually sent.
        // Both the page identifier and the event id attribute must be present.
        assertTrue(request, request.contains("\"pageIdentifier\":\"frp-app\"") && request.contains("\"eventid\":\"$eventId\""))
        val placeholder = activity.findViewById<Widget>(R.id.roktEmbedded)!!
        // The placement counts as shown once the placeholder, as a ViewGroup, holds at least one
        // child view.
        until { (placeholder as ViewGroup).childCount > 0 }

        // Each read of nextStartedActivity takes one recorded intent off the shadow's list, so
        // every click below is checked against an intent of its own.
        val shadow = shadowOf(activity)
        activity.findViewById<View>(R.id.addToCalendar)!!.performClick()
        // Add-to-calendar is checked by its intent action alone.
        assertEquals(Intent.ACTION_INSERT, shadow.nextStartedActivity.action)
        activity.findViewById<View>(R.id.primaryButton)!!.performClick()
        // The primary button opens the event's details page.
        assertEquals(ViewEventActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // The secondary button starts two activities. They are compared as a set, so the order in
        // which they were recorded does not matter.
        activity.findViewById<View>(R.id.secondaryButton)!!.performClick()
        // the template gallery, on top of the event list
        assertEquals(setOf(EventListActivity::class.java.name, BrowseInvitationTemplateActivity::class.java.name),
            setOf(shadow.nextStartedActivity.component!!.className, shadow.nextStartedActivity.component!!.className))
    }

    @Test
    fun afterAnRsvpAGuestIsOfferedTheGiftLinks() {
        // Another user signs up and replies to Ann's event.
        GlobalContext.get().get<IUserRepository>().awaitSignIn { register("Bo", "Ray", "bo@example.com", "secret", true) }
        // The RSVP_SENT info is built while Bo's session is the current one.
        val info = FrpIntents.FrpIntentBuilder().eventId(eventId).entryType(FrpEntryType.RSVP_SENT).rsvpStatus(0).build()
        val activity = Robolectric.buildActivity(FrpActivity::class.java, Intent(app, FrpActivity::class.java).putExtra("INFO_EXTRA", info)).setup().get()
        val gifting = activity.findViewById<View>(R.id.gifting1Layout)!!
        // The gifting row, its text and the title in the caption can arrive separately, so the
        // wait covers all three.
        until { gifting.visibility == View.VISIBLE && activity.findViewById<TextView>(R.id.giftingText1)!!.text.isNotEmpty() && "Party" in activity.findViewById<TextView>(R.id.caption)!!.text }
        assertEquals("Your RSVP for Party was sent.", activity.findViewById<TextView>(R.id.caption)!!.text.toString())
        // This is the vendor name that BackendStandIn puts in an event summary's gifting block.
        assertEquals("Gift shop", activity.findViewById<TextView>(R.id.giftingText1)!!.text.toString())
        gifting.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // Clicking the row opens the gifting URL as a view intent. The pair compares action and
        // data in a single assertion.
        assertEquals(Intent.ACTION_VIEW to "https://gifts.example/", opened.action to opened.dataString)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.gifting2Layout)!!.visibility)
    }

    @Test
    fun eachEntryTypeCaptionsItsOwnCase() {
        // Fixes the title to "Party" and defaults to a count of 0, no date and a guest rather than
        // the host, so each case below gives only what it varies.
        fun caption(type: FrpEntryType, count: Int = 0, date: String? = null, host: Boolean = false) = type.getCaption(app, count, date, "Party", host)
        assertEquals("Your invitation for Party is ready!", caption(FrpEntryType.CREATE))
        // A count of 1 takes the singular wording and a count of 3 the plural.
        assertEquals("1 guest was invited to Party.", caption(FrpEntryType.INVITE_MORE, 1))
        assertEquals("3 guests were invited to Party.", caption(FrpEntryType.INVITE_MORE, 3))
        assertEquals("Your RSVP for Party on May 2 was sent.", caption(FrpEntryType.RSVP_SENT_VIA_Q, date = "May 2"))
        // With host set, the caption reads "your event ... was saved" and leaves out the given
        // date.
        assertEquals("Your RSVP for your event Party was saved.", caption(FrpEntryType.RSVP_SENT, date = "May 2", host = true))
    }
}
