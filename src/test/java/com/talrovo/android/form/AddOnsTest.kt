/*
 * Exercises the poll, what-to-bring and gift registry add-on screens, and the event type picker,
 * in Robolectric. A bare AppCompatActivity serves as the caller: each screen's static start runs
 * on it, and open() builds the screen from the intent the caller recorded, so the screen receives
 * the extras its start method puts. Each add-on test first saves an invalid form and expects a
 * refusal dialog. It then fills the form, waits for the screen to finish, and checks both the
 * result intent and what the repository or service now returns. Finally it reopens the screen on
 * the saved data and checks the fields are filled again. Each test closes app.backend at its end.
 */
package com.talrovo.android.form

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import api.ApiManager
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.invitation.create.poll.CreatePollActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.invitation.create.EventTypeActivity
import com.talrovo.android.flows.registry.gift.view.create.CreateGiftRegistryActivity
import giftregistry.UnsavedRegistry
import com.talrovo.android.flows.invitation.create.wtb.CreateWhatToBringActivity
import com.talrovo.android.repositories.WhatToBringRepository
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.PollRepository
import com.talrovo.android.widgets.EviteEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** The invitation's add-ons, written on their screens by a signed-in host and kept by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class AddOnsTest {
    /**
     * Cast to the app class so each test can reach its backend and close it at the end.
     */
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    private val koin = GlobalContext.get()
    /**
     * Built with the test instance; every start below records its intent on this activity for
     * open() to read.
     */
    private val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Lazy, so registration and event creation happen only in tests that read eventId.
     * picksTheEventsType never reads it and runs signed out. JUnit builds a new instance per test,
     * so each test gets its own event.
     */
    private val eventId: String by lazy {
        koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Picnic" }).blockingGet().eventDetails.event.id
    }

    /** Runs the main looper until [done] (the screens' calls come back from the io scheduler). */
    private fun waitFor(done: () -> Boolean) {
        // Up to 250 rounds, each sleeping 20 ms and then idling the main looper, which is about 5
        // seconds in all. Rounds after done() turns true do nothing, and the closing assert fails
        // a timeout.
        repeat(250) { if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(done())
    }

    /**
     * nextStartedActivity removes the intent it returns from the caller's queue. Each start must
     * therefore be followed by exactly one open, in the same order; otherwise open() builds the
     * wrong screen or gets null.
     */
    private fun <T : Activity> open(type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(caller).nextStartedActivity).setup().get()

    @Test
    fun addsAPollToTheEvent() {
        // Passes no poll id, so the screen opens on an empty poll.
        CreatePollActivity.start(caller, eventId, null, null, 7)
        val screen = open(CreatePollActivity::class.java)
        // The save action is driven by calling onOptionsItemSelected with a menu item carrying
        // action_save, rather than by clicking a toolbar view.
        val save = RoboMenuItem(R.id.action_save)
        screen.onOptionsItemSelected(save)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("an empty poll is refused", screen.isFinishing)
        org.junit.Assert.assertTrue("the refusal is shown", screen.supportFragmentManager.fragments.isNotEmpty())
        // Each attached fragment is cast to DialogFragment, so the test fails if anything other
        // than dialogs is attached. The dialogs are dismissed before the form is filled.
        screen.supportFragmentManager.fragments.forEach { (it as androidx.fragment.app.DialogFragment).dismiss() }

        screen.findViewById<EviteEditText>(R.id.poll_question)!!.text = "Which day?"
        val options = screen.findViewById<android.view.ViewGroup>(R.id.option_container)!!
        // The screen starts with at least two option rows, since children 0 and 1 are filled
        // directly.
        options.getChildAt(0).findViewById<EviteEditText>(R.id.poll_option)!!.text = "Sat"
        options.getChildAt(1).findViewById<EviteEditText>(R.id.poll_option)!!.text = "Sun"
        screen.onOptionsItemSelected(save)
        waitFor { screen.isFinishing }
        assertEquals("Which day?", shadowOf(screen).resultIntent.getStringExtra("pollQuestionResult"))
        // Reads back poll "1", the id this test expects the backend to give the event's first
        // poll.
        val poll = koin.get<PollRepository>().getPoll(eventId, "1").blockingGet().poll
        assertEquals(listOf("Sat", "Sun"), poll.options.map { it.option })

        // Opened again on the saved poll, the screen shows its options.
        CreatePollActivity.start(caller, eventId, "1", null, 7)
        val edit = open(CreatePollActivity::class.java).findViewById<android.view.ViewGroup>(R.id.option_container)!!
        // Waits for exactly two option rows, one per saved option.
        waitFor { edit.childCount == 2 }
        assertEquals(listOf("Sat", "Sun"), (0 until 2).map { edit.getChildAt(it).findViewById<EviteEditText>(R.id.poll_option)!!.text.toString() })
        app.backend.close()
    }

    @Test
    fun addsAWhatToBringListToTheEvent() {
        CreateWhatToBringActivity.start(null, eventId, null, null, 8) // starts nothing
        // The null-caller call above records no intent, so this start is the one open() picks up
        // next.
        CreateWhatToBringActivity.start(caller, eventId, null, null, 8)
        val screen = open(CreateWhatToBringActivity::class.java)
        val rows = screen.findViewById<android.view.ViewGroup>(R.id.item_container)!!
        // Finds a field by id inside the row at index in the item container; !! fails the test if
        // the row lacks it.
        fun row(index: Int, id: Int) = rows.getChildAt(index).findViewById<EviteEditText>(id)!!
        // Confirming with the first row still empty must be refused.
        screen.findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("an item without a name is refused", screen.isFinishing)
        org.junit.Assert.assertTrue("the refusal is shown", screen.supportFragmentManager.fragments.isNotEmpty())
        screen.supportFragmentManager.fragments.forEach { (it as androidx.fragment.app.DialogFragment).dismiss() }

        row(0, R.id.wtb_item_name).text = "Chips"
        row(0, R.id.wtb_quantity).text = "2"
        // The add button appends a second row; idling lets it appear before row(1) is read.
        screen.findViewById<android.view.View>(R.id.add_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Salad is given no quantity; the assertion below expects it to be stored as 1. Chips
        // keeps its 2.
        row(1, R.id.wtb_item_name).text = "Salad"
        screen.findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        waitFor { screen.isFinishing }
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("wtbCreatedResult", false))
        val list = koin.get<WhatToBringRepository>().getList(eventId, "1").blockingGet()
        assertEquals(listOf("Chips" to 2, "Salad" to 1), list.items.map { it.name to it.quantity })

        // Opened again on the saved list, the screen shows its items.
        CreateWhatToBringActivity.start(caller, eventId, list.id.toString(), null, 8)
        val edit = open(CreateWhatToBringActivity::class.java).findViewById<android.view.ViewGroup>(R.id.item_container)!!
        waitFor { edit.childCount == 2 }
        // Each row is read as its name and quantity joined by a space, for example "Chips 2", in
        // row order.
        assertEquals(listOf("Chips 2", "Salad 1"), (0 until edit.childCount).map { index ->
            listOf(R.id.wtb_item_name, R.id.wtb_quantity).joinToString(" ") { edit.getChildAt(index).findViewById<EviteEditText>(it)!!.text.toString() }
        })
        app.backend.close()
    }

    @Test
    fun addsAGiftRegistryToTheEvent() {
        CreateGiftRegistryActivity.start(caller, eventId, null)
        val screen = open(CreateGiftRegistryActivity::class.java)
        // Waits for the one link row the empty screen shows once it has loaded.
        waitFor { screen.findViewById<android.view.ViewGroup>(R.id.links_container)!!.childCount == 1 }
        val save = RoboMenuItem(R.id.action_save)
        screen.findViewById<EviteEditText>(R.id.name_edit_text)!!.text = "Our list"
        screen.onOptionsItemSelected(save)
        shadowOf(Looper.getMainLooper()).idle()
        // The registry name is filled but the link is empty, so this save must be refused.
        assertFalse("an empty link is refused", screen.isFinishing)
        org.junit.Assert.assertTrue("the refusal is shown", screen.supportFragmentManager.fragments.isNotEmpty())
        screen.supportFragmentManager.fragments.forEach { (it as androidx.fragment.app.DialogFragment).dismiss() }

        screen.findViewById<EviteEditText>(R.id.registry_link)!!.text = "https://registry.example/ann"
        screen.onOptionsItemSelected(save)
        waitFor { screen.isFinishing }
        // The result parcel is compared by equals with a registry of the same name and single
        // link.
        assertEquals(UnsavedRegistry("Our list", listOf("https://registry.example/ann")),
            shadowOf(screen).resultIntent.getParcelableExtra<UnsavedRegistry>("result"))
        // Reads the event back through the service to check that the name and links were stored on
        // it, not only returned in the result.
        val event = koin.get<ApiManager>().eviteService.getEvent(eventId, false, false).blockingGet().eventDetails.event
        assertEquals("Our list", event.giftRegistryName)
        assertEquals(listOf("https://registry.example/ann"), event.giftRegistryUrls)

        // Opened again on the kept registry, the screen shows its link.
        CreateGiftRegistryActivity.start(caller, eventId, UnsavedRegistry("Our list", listOf("https://registry.example/ann")))
        val edit = open(CreateGiftRegistryActivity::class.java).findViewById<android.view.ViewGroup>(R.id.links_container)!!
        waitFor { edit.childCount == 1 }
        assertEquals("https://registry.example/ann", edit.findViewById<EviteEditText>(R.id.registry_link)!!.text.toString())
        app.backend.close()
    }

    @Test
    fun picksTheEventsType() {
        // The extra is a Serializable pair of label and key, marking which type the list shows as
        // already chosen.
        val intent = android.content.Intent(caller, EventTypeActivity::class.java)
            .putExtra(EventTypeActivity.EVENT_TYPE_SELECTION, "Baby shower" to "baby_shower")
        val screen = Robolectric.buildActivity(EventTypeActivity::class.java, intent).setup().get()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.event_type_list)!!
        waitFor { list.adapter != null }
        // Measuring and laying out by hand makes the RecyclerView create its child rows; without
        // this, childCount stays 0 and the lookups below find nothing.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as android.widget.TextView }
        // Each row is a CheckedTextView; only the preselected type must be checked.
        assertTrue(rows.single { it.text == "Baby shower" }.let { (it as android.widget.CheckedTextView).isChecked })
        rows.single { it.text == "Dinner party" }.performClick()
        // Picking a row finishes the screen at once, so no waiting is needed before the assertion.
        assertTrue(screen.isFinishing)
        // The result carries the picked pair under the same extra key the picker was opened with.
        assertEquals("Dinner party" to "dinner_party", shadowOf(screen).resultIntent.getSerializableExtra(EventTypeActivity.EVENT_TYPE_SELECTION))
        app.backend.close()
    }
}
