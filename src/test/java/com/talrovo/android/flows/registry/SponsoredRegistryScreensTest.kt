/*
 * Drives the sponsored-registry screens in Robolectric with the application's own Koin graph. A
 * host account is registered before each test. In the first test, the flag returned by the create
 * screen goes into a newly created event. The list screen and the repository are then checked
 * against that event's registry. The private waitFor repeatedly idles the main looper, because the
 * screens fill their views only after later main-looper work runs. The second test opens the list
 * in preview mode with no event id, and checks that tapping a row shows a snackbar whose action
 * hides it again.
 */
package com.talrovo.android.flows.registry

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.registry.sponsored.view.create.CreateSponsoredRegistryActivity
import com.talrovo.android.flows.registry.sponsored.view.list.BottomSheetDialog
import com.talrovo.android.flows.registry.sponsored.view.list.SponsoredRegistryActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.SponsoredRegistryRepository
import android.widget.TextView
import android.view.View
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

/** Turning an event's sponsored registry on, listing it and changing its items, with the app's own DI against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class SponsoredRegistryScreensTest {
    /**
     * The Robolectric application, used as the context for every intent built below.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks GlobalContext for the running container instead of keeping one
     * reference from when the test instance was built.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Runs before each test, so every repository and service call below is made with the
     * registered account.
     */
    @Before
    fun signUp() = koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms per round. For
     * example, a condition that turns true on the third round ends the wait after about 30 ms. The
     * final assertTrue makes a timeout fail the test rather than fall through silently.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(condition())
    }

    @Test
    fun turningTheRegistryOnGivesTheEventItsSponsorsRegistryWhichIsListedAndChanged() {
        // The screen opens with the registry off, so the single switch click below turns it on.
        val intent = Intent(app, CreateSponsoredRegistryActivity::class.java).putExtra("ARG_EVENT_TYPE", "baby_shower").putExtra("ARG_IS_ENABLED", false)
        val create = Robolectric.buildActivity(CreateSponsoredRegistryActivity::class.java, intent).setup().get()
        // The sponsor name is bound only once the screen has its data, so the switch is not
        // touched before the screen has loaded.
        waitFor { create.requireViewById<TextView>(R.id.sponsorName).text == "Pampers" }
        create.requireViewById<SwitchCompat>(R.id.enableSwitch).performClick()
        // Back press is the path by which this screen sets its result; the call is deprecated,
        // hence the suppression.
        @Suppress("DEPRECATION") create.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val enabled = shadowOf(create).resultIntent.getBooleanExtra("RESULT_IS_ENABLED", false)
        assertTrue(enabled)

        // The create flow stores the choice in the event's options; the backend then attaches the registry.
        val service = koin.get<ApiManager>().eviteService
        // The flag read from the create screen's result is copied into the new event's options by
        // hand, so the list screen sees an event that has the registry enabled.
        val event = Event().apply { title = "Shower"; eventType = "baby_shower"; options.mEventOptionEnableSponsoredRegistry = enabled }
        // blockingGet waits for the create call and yields the id the list screen and the
        // repository are queried with.
        val eventId = service.createEvent(event).blockingGet().eventDetails.event.id
        val list = Robolectric.buildActivity(SponsoredRegistryActivity::class.java, Intent(app, SponsoredRegistryActivity::class.java)
            .putExtra("ARG_EVENT_ID", eventId).putExtra("ARG_EVENT_TYPE", "baby_shower")).setup().get()
        val rows = list.requireViewById<RecyclerView>(R.id.pampers_list)
        // Waits for the adapter to hold four items and for more than one child to be laid out.
        // Child 1 carries the first item's name, so the checks below read index 1.
        waitFor { rows.adapter!!.itemCount == 4 && rows.childCount > 1 }
        assertEquals("Diapers", rows.getChildAt(1).requireViewById<TextView>(R.id.itemName).text)
        assertEquals("6 of 6 still needed", rows.getChildAt(1).requireViewById<TextView>(R.id.itemRemaining).text)

        // A tap on the item row opens the item sheet; single() also fails if any other fragment is
        // attached.
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.supportFragmentManager.fragments.single() is BottomSheetDialog)

        val repository = koin.get<SponsoredRegistryRepository>()
        // single() fails the test unless the event has exactly one registry.
        val registry = repository.getEventsRegistries(eventId).blockingGet().single()
        // Sets the first item's quantity to 8; blockingAwait waits for completion and rethrows an
        // error.
        repository.updateRegistryItem(eventId, registry.id.toString(), registry.items[0].id, 8).blockingAwait()
        // test().await() waits for the terminal event, so exactly one error is counted for the
        // quantity of -1.
        assertTrue(repository.updateRegistryItem(eventId, registry.id.toString(), registry.items[0].id, -1).test().await().errorCount() == 1)
        // Reading back 8 shows the refused update left the stored quantity unchanged.
        assertEquals(8, repository.getEventsRegistries(eventId).blockingGet().single().items[0].quantity)
    }

    @Test
    fun aPreviewsItemTapShowsTheNotAvailableNoticeWhichItsActionDismisses() {
        // Preview mode carries no ARG_EVENT_ID, so only the event type drives what the list shows.
        val list = Robolectric.buildActivity(SponsoredRegistryActivity::class.java, Intent(app, SponsoredRegistryActivity::class.java)
            .putExtra("ARG_EVENT_TYPE", "baby_shower").putExtra("ARG_IS_PREVIEW", true)).setup().get()
        val rows = list.requireViewById<RecyclerView>(R.id.pampers_list)
        waitFor { rows.childCount > 1 }
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The action view comes from the Material snackbar layout, so it is looked up by the
        // library's id rather than the app's.
        val action = list.requireViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertTrue(action.isShown)
        assertEquals("Not available in preview", action.text)
        action.performClick()
        // Counts the notice as gone whether its view has been removed, making findViewById return
        // null, or is still attached but not shown.
        waitFor { list.findViewById<View>(com.google.android.material.R.id.snackbar_action)?.isShown != true }
    }
}
