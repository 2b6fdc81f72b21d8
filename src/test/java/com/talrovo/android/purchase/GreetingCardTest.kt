/*
 * Checks the greeting card screens against the app's backend. Before each test a user signs up, an
 * event with a message is created, three guests are added and their ids are read back, and a
 * GreetingCardOverviewData is built for that event. Each test opens a card screen with that data
 * as a Serializable extra and polls with until, because network answers come back on other
 * threads. Results are confirmed on screen and also by reading the card back through
 * greetingCardService. After each test, close shuts down app.backend and app.offers.
 */
package com.talrovo.android.purchase

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.raltetia.roktsdk.Widget
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.greeting_card.edit.GreetingCardEditActivity
import com.talrovo.android.flows.greeting_card.overview.GreetingCardOverviewActivity
import com.talrovo.android.flows.greeting_card.reaction_success.GreetingCardReactionSuccessActivity
import com.talrovo.android.flows.greeting_card.view.GreetingCardViewActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.GreetingCardOverviewData
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.GuestRepository
import com.talrovo.android.repositories.IUserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

/** A greeting card sent to three recipients: its overview, its delivery date, a recipient's reaction and the thanks page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class GreetingCardTest {
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    /**
     * A getter, so each use looks up the Koin context that is current at that moment instead of
     * capturing one when the test object is built.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Built in sendACard; its current guest is the first guest id read back.
     */
    private lateinit var card: GreetingCardOverviewData
    private lateinit var guestIds: List<String>

    @Before
    fun sendACard() {
        // The backend calls below run only after this sign-up has completed.
        koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        val eventId = koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Happy birthday"; message = "Have a great day!" })
            .blockingGet().eventDetails.event.id
        val guests = koin.get<GuestRepository>()
        // blockingGet makes the add finish before the guest list is read back.
        guests.addGuestsToEvent(eventId, listOf("Bo", "Cy", "Di").map { Guest(name = it, email = "${it.lowercase()}@example.com") }).blockingGet()
        // The ids come from the backend's guest list; its first entry becomes the card's current
        // guest.
        guestIds = guests.getGuests(eventId).blockingGet().message.guestList.map { it.guestId }
        // The delivery date lies in 2099 and the status is given in lower case; the overview test
        // expects it shown as SCHEDULED.
        card = GreetingCardOverviewData(eventId, "Happy birthday", "2099-01-01T10:00:00", "scheduled", "Ann Lee", currentGuestId = guestIds.first())
    }

    @After
    fun close() {
        app.backend.close()
        app.offers.close()
    }

    /**
     * Polls for up to 500 rounds: run the main looper, check done, sleep 10 ms, then fail if the
     * condition never held.
     */
    private fun until(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Builds and sets up an activity whose intent carries each pair as a Serializable extra; this
     * is how the card data is passed in.
     */
    private fun <A : Activity> open(type: Class<A>, vararg extras: Pair<String, java.io.Serializable>): A =
        Robolectric.buildActivity(type, Intent(app, type).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    @Test
    fun theOverviewListsTheRecipientsAndOpensTheCardAsOne() {
        val activity = open(GreetingCardOverviewActivity::class.java, "greeting_card_overview" to card)
        val list = activity.findViewById<RecyclerView>(R.id.greetingCardOverviewRecyclerView)!!
        // One row per guest: Bo, Cy and Di.
        until { list.adapter!!.itemCount == 3 }
        assertEquals("SCHEDULED", activity.findViewById<TextView>(R.id.greetingCardOverviewStatus)!!.text.toString())
        // Lays the list out so its view holders exist before the click.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Position 1 is Cy, so the view screen must receive Cy as its recipient.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GreetingCardViewActivity::class.java.name, next.component!!.className)
        assertEquals("Cy", (next.getSerializableExtra("greeting_card_recipient") as com.talrovo.android.models.v3.event.CardRecipient).name)
    }

    @Test
    fun aCardsDeliveryDateIsChangedAndAnEmptyOneRefused() {
        val activity = open(GreetingCardEditActivity::class.java, "greeting_card_overview" to card)
        val date = activity.findViewById<EditText>(R.id.appointmentDate)!!
        // The stored 2099-01-01T10:00:00 is shown as 01/01/2099.
        assertEquals("01/01/2099", date.text.toString())
        // With the date cleared, the save must be refused.
        date.setText("")
        activity.findViewById<View>(R.id.saveButton)!!.performClick()
        // Runs the work the click posted, so a wrong finish would already show here.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        // A valid date should be saved.
        date.setText("12/31/2099")
        activity.findViewById<View>(R.id.saveButton)!!.performClick()
        // Saving goes over the network, so the test waits for the finish.
        until { activity.isFinishing }
        // After a save the edit screen reports RESULT_FIRST_USER, not RESULT_OK.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
        // Reads the card back from the backend, so the check covers the stored value and not just
        // the screen.
        val saved = koin.get<ApiManager>().greetingCardService.getCard(card.eventId, 1).blockingGet().cardDetails.greetingCard.sendOn
        // saved doubles as the assertion message, so a failure shows the stored value.
        assertTrue(saved, saved!!.startsWith("2099-12-31"))
    }

    @Test
    fun aRecipientReactsToTheCardAndTheThanksPageShowsItsPlacement() {
        val view = open(GreetingCardViewActivity::class.java, "greeting_card_overview" to card)
        // The message comes from the event made in sendACard, so this text shows that the card has
        // loaded.
        until { view.findViewById<TextView>(R.id.greetingCardViewMessage)!!.text.toString() == "Have a great day!" }
        // Both sheets start hidden.
        assertEquals(listOf(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_HIDDEN),
            listOf(R.id.greetingCardViewReactionsBottomSheet, R.id.greetingCardViewButtonBottomSheet).map {
                ((view.findViewById<View>(it)!!.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>).state
            })
        // The first reaction button; its label is what must end up stored as the recipient's
        // comment.
        val heart = view.findViewById<TextView>(R.id.greetingCardViewReaction1)!!
        heart.performClick()
        // Each round also moves the looper clock 500 ms ahead, so work posted with a delay after
        // the click can run before the thanks page starts.
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); shadowOf(view).peekNextStartedActivity() != null }
        val thanks = shadowOf(view).nextStartedActivity
        assertEquals(GreetingCardReactionSuccessActivity::class.java.name, thanks.component!!.className)
        // The reaction is read from the first recipient the backend lists.
        val reaction = koin.get<ApiManager>().greetingCardService.getCard(card.eventId, 1).blockingGet().cardDetails.recipients!!.first().comments
        assertEquals(heart.text.toString(), reaction)

        // The thanks page is built from the intent the view screen started, so it sees the same
        // extras.
        val success = Robolectric.buildActivity(GreetingCardReactionSuccessActivity::class.java, thanks).setup().get()
        // On this page recipientName shows the chosen reaction's text.
        assertEquals(heart.text.toString(), success.findViewById<TextView>(R.id.recipientName)!!.text.toString())
        val placeholder = success.findViewById<Widget>(R.id.greetingCardReactionSuccessRoktWidget)!!
        // Waits until the widget has added a child view to its placeholder.
        until { (placeholder as ViewGroup).childCount > 0 }
        // At least one request body that app.offers received must name the RoktExperience page.
        assertTrue(app.offers.experienceRequests.any { "\"pageIdentifier\":\"RoktExperience\"" in it.body.toString() })
    }
}
