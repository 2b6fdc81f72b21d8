/*
 * Drives the guest list activity under Robolectric against the application's in-process backend,
 * reached through the ApiManager and IUserRepository that Koin holds. Each test first builds a
 * draft event with two invited guests through picnic(), which leaves the host signed in. It then
 * opens GuestListActivity for that event id and reads the screen by walking the view tree with
 * views() and texts(). Loads and sends finish asynchronously, so assertions poll through
 * waitFor(), which pumps the main looper until the screen catches up. closeBackend runs after
 * every test.
 */
package com.talrovo.android

import analytics.Analytics
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import api.ApiManager
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.guest.edit.GuestEditActivity
import com.talrovo.android.flows.invitation.guests.GuestListActivity
import com.talrovo.android.flows.invitation.guests.ReplyView
import com.talrovo.android.flows.invitation.rsvp.RsvpActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.event.AnalyticsEvent.InvitationAnalyticsEvent.ViewInvitationShareEvent
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.PostsRepository
import com.talrovo.android.repositories.UserRepository
import com.talrovo.android.widgets.EviteEditText
import org.junit.After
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

/** The guest list screen's job, through the screen as the program opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class GuestListScreenTest {
    /**
     * A getter rather than a stored value, so every read returns the application Robolectric set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StartProgram.Application

    @After
    fun closeBackend() = app.backend.close()

    /**
     * Both are getters that resolve from Koin's global container on each access, so they return
     * the instances registered for the current test's application.
     */
    private val api get() = GlobalContext.get().get<ApiManager>()
    private val users get() = GlobalContext.get().get<IUserRepository>()

    /**
     * Depth-first, parent before children: a root with children A (holding A1) and B yields [root,
     * A, A1, B]. texts() keeps this order, which is what lets the first test compare headers and
     * names by position.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Keeps only TextViews whose isShown is true, meaning this view and every ancestor are
     * visible. That is how the reply test tells a collapsed reply from an expanded one.
     */
    private fun texts(view: View): List<String> = views(view).mapNotNull { (it as? TextView)?.takeIf { it.isShown }?.text?.toString() }

    /**
     * Polls for up to ten seconds, running queued main-looper tasks and sleeping 10 ms between
     * checks. It then evaluates the condition once more and returns that value, so a timeout
     * yields false rather than throwing, and the caller's assertTrue reports the failure.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return condition()
    }

    /** Ann's picnic (a draft) with Bo, who has an account, and Cy invited; Ann is signed in. */
    private fun picnic(): Pair<String, List<Guest>> {
        // The guest's account is registered first and then signed out, so the host registered next
        // is the current user who owns the event created below.
        users.awaitSignIn { register("Bo", "Ray", "bo@example.com", "secret", true) }
        users.signOut()
        users.awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        // createEvent blocks until the backend answers. The tests rely on the returned guest list
        // matching the request order: index 0 is the guest with an account, index 1 the other.
        val eventId = api.eviteService.createEvent(Event().apply { title = "Picnic"; start = "2027-06-05T15:00:00" })
            .blockingGet().eventDetails.event.id
        return eventId to api.guestService.createGuest(eventId, listOf(Guest(name = "Bo", email = "bo@example.com"), Guest(name = "Cy", email = "cy@example.com"))).blockingGet().message
    }

    /**
     * Signs out before signing in, so the current user is switched to the given account. Every
     * account in these tests is registered with the same password.
     */
    private fun signInAs(email: String) {
        users.signOut()
        users.awaitSignIn { signIn(UserRepository.PROVIDER_EVITE, email, "secret") }
    }

    /**
     * setup() takes the activity through create, start and resume, so its first load of the list
     * has been triggered by the time the activity is returned.
     */
    private fun open(eventId: String) = Robolectric.buildActivity(GuestListActivity::class.java,
        Intent(app, GuestListActivity::class.java).putExtra("eventId", eventId)).setup().get()

    /** The Reply button of [name]'s row. */
    private fun replyButton(root: View, name: String) =
        (views(root).first { it.id == R.id.name && (it as TextView).text == name }.parent as View).findViewById<View>(R.id.reply)

    /** Types [text] into the reply box and sends it, as the keyboard's Done does. */
    private fun send(activity: GuestListActivity, text: String) = activity.findViewById<EviteEditText>(R.id.replyField).let {
        // The text goes onto the wrapper, and Done fires on its inner EditText, so sending takes
        // the keyboard's path rather than a button's.
        it.text = text
        it.editText!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun theGuestListGroupsTheGuestsByReplyAndTheHostOpensAGuest() {
        val (eventId, guests) = picnic()
        // The first guest is marked as replied yes directly on the backend before the screen
        // opens. The list therefore loads with one guest under Yes and one with no reply.
        api.guestService.updateGuest(eventId, guests[0].guestId, GuestFieldChangeBody(rsvpResponse = "yes"), null).blockingAwait()

        val activity = open(eventId)
        val root = activity.window.decorView
        // The last guest's row appearing is taken as the sign that the whole list has rendered.
        assertTrue(waitFor { "Cy" in texts(root) })
        val shown = texts(root)
        // The slice from the Yes header to the last guest checks both group order and counts.
        // Empty groups still show a header, with (0).
        assertEquals(listOf("Yes (1)", "Bo", "Maybe (0)", "No (0)", "No reply (1)", "Cy"),
            shown.subList(shown.indexOf("Yes (1)"), shown.indexOf("Cy") + 1))

        // Child 1 of the list is the first guest's row, just after the Yes header at child 0.
        // Tapping its avatar should open that guest for editing.
        activity.findViewById<View>(R.id.guestList).let { list ->
            (list as ViewGroup).getChildAt(1).findViewById<View>(R.id.avatar).performClick()
        }
        // The looper is drained so that any navigation posted by the click has run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GuestEditActivity::class.java.name, started.component?.className)
        assertEquals(guests[0].guestId, started.getStringExtra("EXTRA_GUEST_ID"))
    }

    @Test
    fun theHostSeesTheRepliesToAGuestsPostAndAnswersAndEditsOne() {
        val (eventId, _) = picnic()
        // The post and both replies are written as the guest. The host then signs back in, so the
        // screen shows another user's thread.
        signInAs("bo@example.com")
        val posts = PostsRepository(eventId, api)
        val postId = posts.sendPost("Can I bring my dog?").blockingGet().message.id
        listOf("He is small", "And quiet").forEach { posts.sendReply(postId, it).blockingGet() }
        signInAs("ann@example.com")

        val activity = open(eventId)
        val root = activity.window.decorView
        // The newest reply shows; a tap on it shows them all.
        assertTrue(waitFor { "And quiet" in texts(root) })
        assertFalse("He is small" in texts(root))
        views(root).first { it is ReplyView && "And quiet" in texts(it) }.performClick()
        assertTrue(waitFor { "He is small" in texts(root) })

        // The Reply button on the post author's row opens the reply box that send() types into.
        replyButton(root, "Bo").performClick()
        send(activity, "Yes, bring him")
        assertTrue(waitFor { "Yes, bring him" in texts(root) })
        // A long press on the host's own reply opens the dialog fragment tagged replyOptions. Its
        // neutral button puts the reply's text back in the box for editing, as the next assertion
        // checks.
        views(root).first { it is ReplyView && "Yes, bring him" in texts(it) }.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        ((activity.supportFragmentManager.findFragmentByTag("replyOptions") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Yes, bring him", activity.findViewById<EviteEditText>(R.id.replyField).text)
        send(activity, "Yes, on a lead")
        // Sending after an edit must replace the reply, so the new text has to appear and the old
        // text has to be gone in the same check.
        assertTrue(waitFor { "Yes, on a lead" in texts(root) && "Yes, bring him" !in texts(root) })
    }

    @Test
    fun aGuestWhoHasNotRepliedIsAskedToRsvpBeforeReplying() {
        val (eventId, _) = picnic()
        signInAs("bo@example.com")
        // Only a post is made. picnic() invites the guest but records no RSVP, so the guest has
        // not replied.
        PostsRepository(eventId, api).sendPost("Can I bring my dog?").blockingGet()

        val activity = open(eventId)
        val root = activity.window.decorView
        assertTrue(waitFor { "Bo" in texts(root) })
        replyButton(root, "Bo").performClick()
        // Pressing addGuestButton once the reply box is open is what brings up the RSVP prompt for
        // a guest who has not replied. The snackbar's action then opens RsvpActivity.
        activity.findViewById<View>(R.id.addGuestButton).performClick()
        assertTrue(waitFor { "Please RSVP to take part." in texts(root) })
        views(root).first { it.id == com.google.android.material.R.id.snackbar_action }.performClick()
        assertEquals(RsvpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun remindResendsTheInvitationToTheGuestsWhoHaveNotReplied() {
        val (eventId, guests) = picnic()
        // As in the first test, the first guest has replied, so only the second is still waiting
        // for an answer.
        api.guestService.updateGuest(eventId, guests[0].guestId, GuestFieldChangeBody(rsvpResponse = "yes"), null).blockingAwait()
        // Reads a guest's status fresh from the backend on each call, so the polling below sees
        // changes made by the remind request.
        fun status(guest: Guest) = api.guestService.getGuest(eventId, guest.guestId).blockingGet().body()!!.guest.guestStatus

        val activity = open(eventId)
        assertTrue(waitFor { "Cy" in texts(activity.window.decorView) })
        activity.findViewById<View>(R.id.remindButton).performClick()
        // Cy's draft invitation is sent again; Bo, who has replied, is left alone.
        assertTrue(waitFor { status(guests[1]) == "Not Yet Replied" })
        assertEquals("Replied", status(guests[0]))
    }

    @Test
    fun aShareFromTheGuestListTellsTheReceiverWhichAppWasChosen() {
        val (eventId, _) = picnic()
        val activity = open(eventId)
        assertTrue(waitFor { "Cy" in texts(activity.window.decorView) })
        // Subscribed before the share, so the test observer records the event emitted when the
        // chosen app is reported.
        val shares = Analytics.relay().ofType(ViewInvitationShareEvent::class.java).test()
        shadowOf(activity).clickMenuItem(R.id.action_share)

        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(": https://www.talrovo.com/event/$eventId"))
        @Suppress("DEPRECATION")
        val sender = chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)!!
        // Firing the chooser's result sender with EXTRA_CHOSEN_COMPONENT mimics the system
        // reporting the user's pick. The analytics event must then carry the app's display name
        // and the receiver's name.
        sender.sendIntent(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")), null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ViewInvitationShareEvent(eventId, "Whats App", "ShareLinkBroadcastReceiver")), shares.values())
    }
}
