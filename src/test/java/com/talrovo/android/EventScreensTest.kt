package com.talrovo.android

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.invitation.rsvp.RsvpActivity
import com.talrovo.android.home.awaitSignIn
import x3.ActivityRsvpBinding
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.flows.invitation.details.ViewEventMessageActivity
import com.talrovo.android.flows.invitation.details.video.VideoPlayerActivity
import com.talrovo.android.flows.invitation.more.EventMoreActivity
import com.talrovo.android.flows.invitation.more.settings.GuestNtfSettingsActivity
import com.talrovo.android.guests.GuestOptionsActivity
import com.talrovo.android.flows.guest.edit.GuestEditActivity
import android.widget.EditText
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import com.talrovo.android.invitation.card.CardInvitationActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.views.invitation.broadcast_receivers.ShareLinkBroadcastReceiver
import analytics.Analytics
import android.content.ComponentName
import android.webkit.WebView
import androidx.appcompat.widget.SwitchCompat
import bridge.GuestOptionsBridge
import com.google.android.exoplayer2.ui.PlayerView
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.repositories.GuestRepository
import com.talrovo.android.repositories.IUserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The event screens' jobs, each through the screen the program opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class EventScreensTest {
    /**
     * Read on each access, since the runner builds a new application for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StartProgram.Application
    private val api get() = GlobalContext.get().get<ApiManager>()
    private val users get() = GlobalContext.get().get<IUserRepository>()

    @After
    fun closeBackend() = app.backend.close()

    /**
     * Registers Ann (signed in) and her event "Picnic" (room for [capacity] guests, each may bring one
     * more) with guests Bo (yes, 2 adults) and Cy (no reply, cy@example.com).
     */
    private fun hostedEvent(capacity: Int = 0): String {
        // The host registers through the app's own user repository, so the app's REST client acts
        // as the host.
        users.awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        val event = Event().apply {
            title = "Picnic"; start = "2027-06-05T15:00:00"; city = "Austin"
            // capacity goes into mEventOptionMaxGuests, 0 unless a test passes one.
            options.mEventOptionMaxGuests = capacity; options.mEventOptionMaxGuestNumber = 1
        }
        val eventId = api.eviteService.createEvent(event).blockingGet().eventDetails.event.id
        // Both guests are created in one call; the first one returned is set to yes with two
        // adults below.
        val bo = api.guestService.createGuest(eventId, listOf(Guest(name = "Bo", email = "bo@example.com"), Guest(name = "Cy", email = "cy@example.com"))).blockingGet().message[0]
        api.guestService.updateGuest(eventId, bo.guestId, com.talrovo.android.legacy.api.data.GuestFieldChangeBody(rsvpResponse = "yes", numberOfAdults = 2), null).blockingAwait()
        return eventId
    }

    /**
     * Sets the intent's class to type, so callers pass only extras; setup() takes the screen
     * through create, start and resume.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup()

    /**
     * Collects the texts of shown TextViews depth-first in child order, so the list follows the
     * layout; isShown also checks the ancestors, so hidden sections are left out.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * Checks condition, idling the main looper between tries, until it holds or ten seconds pass,
     * and returns the last result.
     */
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
        // Waits until both the title and the yes count are on screen.
        assertTrue(waitFor { "Picnic" in texts(root) && "Yes: 1" in texts(root) })
        assertTrue("No reply: 1" in texts(root))
    }

    /**
     * Reads the guest list and summary straight from the backend, past the app's repositories.
     */
    private fun summary(eventId: String) = api.eviteService.guestListForEvent(eventId, false, true).blockingGet().message

    @Test
    fun theGuestListTabGroupsTheGuestsByReply() {
        val eventId = hostedEvent()
        // startTab 1 opens the guest list tab.
        val activity = start(ViewEventActivity::class.java, Intent().putExtra("eventId", eventId).putExtra("startTab", 1)).get()
        val root = activity.window.decorView
        assertTrue(waitFor { "Cy, adults 1, kids 0" in texts(root) })
        val shown = texts(root)
        // Each reply group is a header with its count followed by its guests, in the order yes,
        // maybe, no, no reply, empty groups included.
        assertEquals(listOf("Yes (1)", "Bo, adults 2, kids 0", "Maybe (0)", "No (0)", "No reply (1)", "Cy, adults 1, kids 0"),
            shown.subList(shown.indexOf("Yes (1)"), shown.indexOf("Cy, adults 1, kids 0") + 1))
    }

    @Test
    fun rsvpSendsTheReplyWithItsPartyAndNoteAndTheCountsChange() {
        val eventId = hostedEvent()
        // The invited guest registers with the address they were invited under, so the reply
        // screen acts for that guest.
        users.awaitSignIn { register("Cy", "Ng", "cy@example.com", "secret", true) }
        val guests = GlobalContext.get().get<GuestRepository>()
        val sentPrivate = mutableListOf<Boolean?>()
        // override = true replaces the bound GuestRepository with a delegate that passes every
        // call through and records the isPrivate of each update.
        loadKoinModules(module(override = true) {
            single<GuestRepository> {
                object : GuestRepository by guests {
                    override fun updateGuest(eventId: String, guestId: String, body: GuestFieldChangeBody, isPrivate: Boolean?) =
                        guests.updateGuest(eventId, guestId, body, isPrivate).also { sentPrivate += isPrivate }
                }
            }
        })
        // Three rounds on the same guest, yes, then maybe, then no, each on a freshly started
        // screen.
        for ((button, reply) in listOf(R.id.btnWillAttend to "yes", R.id.btnMaybe to "maybe", R.id.btnWillNotAttend to "no")) {
            val screen = start(RsvpActivity::class.java, Intent().putExtra("eventId", eventId))
            var rsvp = screen.get()
            // The binding is looked up from a view inside its layout.
            var binding = DataBindingUtil.findBinding<ActivityRsvpBinding>(rsvp.findViewById(R.id.btnRsvpSend))!!
            // Waits until state holds a value before pressing any button.
            assertTrue(waitFor { binding.state?.value != null })
            rsvp.findViewById<View>(button).performClick()
            // The maybe's note is shown to the guest list; the others stay private.
            if (reply == "maybe") binding.checkboxMakeCommentPublic.performClick()
            // One press from the default of 1 gives the 2 adults checked after sending.
            binding.btnAdultsPlus.performClick()
            binding.rsvpComment.setText("Bringing a friend")
            if (reply == "no") {
                // Turning the phone keeps the unsent reply (the last one sent was a maybe).
                rsvp = screen.recreate().get()
                binding = DataBindingUtil.findBinding(rsvp.findViewById(R.id.btnRsvpSend))!!
                // Runs the main looper a hundred times, 10 ms apart, so the recreated screen
                // settles before sending.
                repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            }
            binding.btnRsvpSend.performClick()
            // A successful send opens FrpActivity; peek leaves the intent queued.
            assertTrue(waitFor { shadowOf(rsvp).peekNextStartedActivity()?.component?.className == FrpActivity::class.java.name })
            val cy = summary(eventId).guestList.single { it.name == "Cy" }
            // The backend keeps each round's reply with 2 adults and the note.
            assertEquals(listOf(reply, "2", "Bringing a friend"), listOf(cy.rsvpResponse, cy.numberOfAdults.toString(), cy.comments))
        }
        // The invited guest's last reply is no and the other guest still says yes: yes 1, maybe 0,
        // no 1.
        assertEquals(listOf(1, 0, 1), summary(eventId).summary.let { listOf(it.yesCount, it.maybeCount, it.noCount) })
        // isPrivate is sent true for yes and no and false for maybe, whose note was made public.
        assertEquals(listOf(true, false, true), sentPrivate)
    }

    @Test
    fun rsvpRefusesAPartyOverTheEventsCapacity() {
        // Capacity 3, with the yes guest already bringing 2 adults.
        val eventId = hostedEvent(capacity = 3)
        users.awaitSignIn { register("Cy", "Ng", "cy@example.com", "secret", true) }
        val rsvp = start(RsvpActivity::class.java, Intent().putExtra("eventId", eventId)).get()
        val binding = DataBindingUtil.findBinding<ActivityRsvpBinding>(rsvp.findViewById(R.id.btnRsvpSend))!!
        assertTrue(waitFor { binding.state?.value != null })
        binding.btnWillAttend.performClick()
        binding.btnAdultsPlus.performClick()
        binding.btnAdultsPlus.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The second press is ignored, so adults stop at 2.
        assertEquals("2", binding.adultsCount.text.toString())
        // 2 adults plus the yes guest's 2 make 4, over the capacity of 3, so sending shows the
        // alert fragment instead.
        binding.btnRsvpSend.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(rsvp.supportFragmentManager.findFragmentByTag("AlertDialogFragment"))
        // Nothing was sent, so the guest still reads undecided.
        assertEquals("undecided", summary(eventId).guestList.single { it.name == "Cy" }.rsvpResponse)
    }

    @Test
    fun theHostsMessageShowsAsTextWithItsLinks() {
        val activity = start(ViewEventMessageActivity::class.java, Intent().putExtra("message", "<p>See you <b>there</b> at https://park.example</p>")).get()
        shadowOf(Looper.getMainLooper()).idle()
        val text = activity.findViewById<TextView>(R.id.messageText)
        // The HTML tags are stripped and the bare URL becomes the one link span.
        assertEquals("See you there at https://park.example", text.text.toString())
        assertEquals("https://park.example", text.urls.single().url)
    }

    @Test
    fun guestNotificationSettingsAreSavedForTheGuest() {
        val eventId = hostedEvent()
        users.awaitSignIn { register("Cy", "Ng", "cy@example.com", "secret", true) }
        // This screen takes the id under event_id, not eventId.
        val activity = start(GuestNtfSettingsActivity::class.java, Intent().putExtra("event_id", eventId)).get()
        val rsvpEmail = activity.findViewById<SwitchCompat>(R.id.notifyRsvp)
        val myActivityEmail = activity.findViewById<SwitchCompat>(R.id.notifyMyActivity)
        // Waits for the loaded state: the activity row is clickable and the my-activity switch is
        // not.
        assertTrue(waitFor { activity.findViewById<View>(R.id.notifyActivity).isClickable && !myActivityEmail.isClickable })
        rsvpEmail.performClick()
        activity.findViewById<View>(R.id.notifyActivity).performClick()
        // Tapping the activity row turns on email for new comments, checked on the backend.
        assertTrue(waitFor { api.eviteService.getEvent(eventId, true, false).blockingGet().eventDetails.currentUserRsvp.notifications?.mEmailNewComments == true })
        val saved = api.eviteService.getEvent(eventId, true, false).blockingGet().eventDetails.currentUserRsvp.notifications!!
        // The rsvp switch saved email on and push off.
        assertTrue(saved.mEmailNewRsvp && !saved.mPushNewRsvp)
        // The my-activity switch becomes clickable once the activity row is on.
        assertTrue(myActivityEmail.isClickable)
    }

    @Test
    fun theHostCancelsReinstatesCopiesAndRemovesAnEvent() {
        val eventId = hostedEvent()
        // Reads the event's status from the backend each time.
        fun status() = api.eviteService.getEvent(eventId, true, false).blockingGet().eventDetails.event.status
        val activity = start(EventMoreActivity::class.java, Intent().putExtra("eventId", eventId)).get()
        val reinstate = activity.findViewById<View>(R.id.reinstateEventButton)
        // Reinstate stays hidden while the event is active.
        assertTrue(waitFor { !reinstate.isShown })
        activity.findViewById<View>(R.id.cancelEventButton).performClick()
        assertTrue(waitFor { reinstate.isShown && status() == "cancelled" })
        reinstate.performClick()
        assertTrue(waitFor { !reinstate.isShown && status() != "cancelled" })
        activity.findViewById<View>(R.id.copyEventButton).performClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        // Copying starts a screen with the new event's id under eventId; the copy keeps the title.
        val copyId = shadowOf(activity).nextStartedActivity.getStringExtra("eventId")!!
        assertEquals("Picnic", api.eviteService.getEvent(copyId, true, false).blockingGet().eventDetails.event.title)
        activity.findViewById<View>(R.id.removeEventButton).performClick()
        // Removing the event finishes the screen.
        assertTrue(waitFor { activity.isFinishing })
    }

    @Test
    fun theEventsVideoPlaysFromTheInvitationWithItsUrl() {
        val eventId = hostedEvent()
        app.backend.addVideo(eventId, "https://cdn.example/picnic.mp4", 12.0)
        val event = start(ViewEventActivity::class.java, Intent().putExtra("eventId", eventId)).get()
        val preview = event.findViewById<View>(R.id.videoPreview)
        assertTrue(waitFor { preview.isShown })
        preview.performClick()
        // Tapping the preview starts VideoPlayerActivity; that same intent is used to open the
        // player below.
        val play = shadowOf(event).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, play.component!!.className)
        val player = start(VideoPlayerActivity::class.java, play).get().findViewById<PlayerView>(R.id.video_view).player!!
        assertEquals("https://cdn.example/picnic.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun theCardInvitationAndTheGuestOptionsPageOpen() {
        val eventId = hostedEvent()
        val card = start(CardInvitationActivity::class.java, Intent().putExtra("eventId", eventId)).get()
        // The card screen sets its action bar title to the event title once loaded.
        assertTrue(waitFor { card.supportActionBar?.title == "Picnic" })
        val options = start(GuestOptionsActivity::class.java, GuestOptionsActivity.createIntent(app, eventId)).get()
        val page = shadowOf(options.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // The page is the backend base URL followed by invitation/<event id>/guest-options.
        assertEquals("${app.backend.baseUrl}invitation/$eventId/guest-options", page)
        assertTrue(java.net.URL(page).readText().contains("Picnic"))
        // The page's bridge is registered as webview, and its close() finishes the screen.
        shadowOf(options.findViewById<WebView>(R.id.webview)).getJavascriptInterface("webview").let { (it as GuestOptionsBridge).close() }
        assertTrue(waitFor { options.isFinishing })
    }

    @Test
    fun theShareReceiverRecordsTheChosenTarget() {
        // Subscribes to the analytics relay before the broadcast so the share event is captured.
        val shares = Analytics.relay().test()
        // EXTRA_CHOSEN_COMPONENT is what the system chooser adds to name the app the user picked.
        app.sendBroadcast(Intent(app, ShareLinkBroadcastReceiver::class.java)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"))
            .putExtra("event-id", "event-9"))
        shadowOf(Looper.getMainLooper()).idle()
        val share = shares.values().filterIsInstance<AnalyticsEvent.InvitationAnalyticsEvent.ViewInvitationShareEvent>().single()
        // The picked package is reported as the share method label shown.
        assertEquals(listOf("event-9", "Whats App"), listOf(share.eventId, share.shareMethod))
    }

    @Test
    fun theHostEditsAGuestsNameAndReplyAndABlankNameIsRefused() {
        val eventId = hostedEvent()
        val bo = summary(eventId).guestList.single { it.name == "Bo" }
        val edit = start(GuestEditActivity::class.java, Intent().putExtra("EXTRA_EVENT_ID", eventId).putExtra("EXTRA_GUEST_ID", bo.guestId)).get()
        val name = edit.findViewById<EditText>(R.id.guestEditNameEditText)
        assertTrue(waitFor { name.text.toString() == "Bo" })

        // A whitespace-only name counts as blank, and the error shows as soon as the text changes.
        name.setText("  ")
        assertEquals(edit.getString(R.string.name_required), edit.findViewById<TextInputLayout>(R.id.nameLayout).error)
        edit.findViewById<View>(R.id.saveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Saving with a blank name neither finishes the screen nor renames the guest.
        assertTrue(!edit.isFinishing && summary(eventId).guestList.any { it.name == "Bo" })

        name.setText("Bo Brown")
        // Spinner position 2 is saved as maybe.
        edit.findViewById<Spinner>(R.id.statusSpinner).setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<View>(R.id.saveButton).performClick()
        assertTrue(waitFor { edit.isFinishing })
        val saved = summary(eventId).guestList.single { it.guestId == bo.guestId }
        assertEquals(listOf("Bo Brown", "maybe"), listOf(saved.name, saved.rsvpResponse))
    }

    /**
     * Opens the edit screen for the yes guest, waits until its name is loaded and returns that
     * guest's id with the screen.
     */
    private fun editBo(eventId: String): Pair<String, GuestEditActivity> {
        val bo = summary(eventId).guestList.single { it.name == "Bo" }
        val edit = start(GuestEditActivity::class.java, Intent().putExtra("EXTRA_EVENT_ID", eventId).putExtra("EXTRA_GUEST_ID", bo.guestId)).get()
        assertTrue(waitFor { edit.findViewById<EditText>(R.id.guestEditNameEditText).text.toString() == "Bo" })
        return bo.guestId to edit
    }

    @Test
    fun theHostRemovesAGuestAndTheCallerIsToldItWasRemoved() {
        val eventId = hostedEvent()
        val (boId, edit) = editBo(eventId)
        edit.findViewById<View>(R.id.guestEditViewGuestListRemoveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog removes the guest and finishes the screen.
        assertTrue(waitFor { edit.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val result = shadowOf(edit).resultIntent
        // The result carries the guest's id and isRemoved true, so the caller can drop that guest.
        assertEquals(listOf(boId, true), listOf(result.getStringExtra("updatedGuestIdResult"), result.getBooleanExtra("isRemoved", false)))
        assertTrue(summary(eventId).guestList.none { it.guestId == boId })
    }

    @Test
    fun aGuestSetToNoIsSavedWithTheOneAdultAndNoKidsTheScreenShows() {
        val eventId = hostedEvent()
        val (boId, edit) = editBo(eventId)
        // Position 1 is no; the screen then shows 1 adult in place of the guest's 2.
        edit.findViewById<Spinner>(R.id.statusSpinner).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", edit.findViewById<TextView>(R.id.adultsCount).text.toString())
        edit.findViewById<View>(R.id.saveButton).performClick()
        assertTrue(waitFor { edit.isFinishing })
        val saved = summary(eventId).guestList.single { it.guestId == boId }
        // The guest is saved with the 1 adult and 0 kids the screen showed.
        assertEquals(listOf("no", "1", "0"), listOf(saved.rsvpResponse, saved.numberOfAdults.toString(), saved.numberOfKids.toString()))
    }
}
