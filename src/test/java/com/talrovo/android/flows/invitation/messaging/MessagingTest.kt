/*
 * Robolectric tests that drive the event messaging screens end to end and check both what the
 * screens show and what lands in the Firebase database. Before each test the host and Bob get
 * accounts, the host creates an event and both are added as guests who replied yes. Each screen is
 * built from the intent its static start method sends from a throwaway caller activity. Screens
 * and tests share state through the Koin container: the hub repository's active hub picks the
 * thread a screen opens, and the guest list cache holds the picked recipients. Asynchronous work
 * is waited for by polling the main looper through idleUntil.
 */
package com.talrovo.android.flows.invitation.messaging

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import android.view.Window
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.textfield.TextInputLayout
import com.talrovo.android.flows.invitation.messaging.poll.CreateQPollActivity
import com.talrovo.android.flows.invitation.messaging.poll.ViewPollVotersActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.GuestListCache
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import voting.PollVote
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.flows.invitation.messaging.model.CreateGroupPayload
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.UserRepository
import com.talrovo.android.widgets.GuestListSearchArea
import com.talrovo.android.widgets.poll.PollView
import hub.QMessageHubRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The messaging screens, opened with the intents their callers build, against the backend and Firebase stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class MessagingTest {
    /**
     * Its backend is closed after every test in close().
     */
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    /**
     * Tests take repositories from the same container the screens resolve theirs from, so a hub
     * selected or a guest picked here is what the activities see.
     */
    private val koin = GlobalContext.get()
    /**
     * Selecting a hub here, before a screen starts, chooses which thread that screen opens; tests
     * read getActiveHub back to check which thread a screen chose.
     */
    private val hubs = koin.get<QMessageHubRepository>()
    /**
     * Set in hostAnEventWithBob; reading any of these three before it has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventId: String
    private lateinit var hostId: String
    private lateinit var bobId: String

    /** A signed-in host with an event whose guests are the host and Bob, both with accounts. */
    @Before
    fun hostAnEventWithBob() {
        // Runs first, so this test's users, event, messages and groups are written to a database
        // that has just been cleared.
        FirebaseDatabase.getInstance().clear()
        val users = koin.get<IUserRepository>()
        // Bob is registered and signed out first, so that Ann, registered last, stays signed in
        // and is the host for every test.
        users.awaitSignIn { register("Bob", "Ray", "bob@example.com", "secret", true) }
        // The id is read while Bob is still the signed-in user; after signOut it would no longer
        // be his.
        bobId = users.getSignedInUser()!!.userId
        users.signOut()
        users.awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        // The host's id, used for vote, membership and isActive paths.
        hostId = users.getSignedInUser()!!.userId
        val api = koin.get<ApiManager>()
        // blockingGet waits on the call, so the event exists before any guest is added to it.
        eventId = api.eviteService.createEvent(Event().apply { title = "Picnic" }).blockingGet().eventDetails.event.id
        // Both guests reply yes, so both appear on the recipients screen's first page (index 0).
        api.guestService.createGuest(eventId, listOf(
            Guest(name = "Ann Lee", userId = hostId, guestType = "host", rsvpResponse = "yes"),
            Guest(name = "Bob Ray", userId = bobId, rsvpResponse = "yes"))).blockingGet()
    }

    /**
     * Runs after every test, passed or failed.
     */
    @After
    fun close() = app.backend.close()

    /**
     * Up to 100 rounds. Each round moves the main looper's clock 50 ms and runs what is due,
     * checks the condition, then sleeps 50 ms of real time. At most that is about 5 s of looper
     * time and 5 s of wall time. It returns a Boolean so callers can assert it.
     */
    private fun idleUntil(condition: () -> Boolean): Boolean {
        repeat(100) {
            // The clock moves on too, so that lists changed after their first layout are laid out again.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            // The condition is checked after the looper has run, so a change posted in this round
            // already counts.
            if (condition()) return true
            // Real time passes as well, for work that does not run on the main looper.
            Thread.sleep(50)
        }
        // Reached only when all 100 checks failed.
        return false
    }

    /**
     * Reads the thread's messages node once and collects each child's message field in child
     * order. The list is returned as soon as the listener is registered, so it holds the texts
     * only when onDataChange runs during that call.
     */
    private fun messagesIn(thread: String): List<String> {
        val texts = mutableListOf<String>()
        FirebaseDatabase.getInstance().getReference("q/$eventId/messages/$thread").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A child whose value is null throws on the non-null assertion. A child without a
                // message field adds the text "null", because toString is called on a null value.
                snapshot.children.forEach { texts += it.getValue(Map::class.java)!!["message"].toString() }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
        return texts
    }

    /** The host's one-to-one thread with Bob (Bob's with the host when he is signed in), opened as the recipients view model opens it. */
    private fun openThreadWithBob(isHost: Boolean = true): QMessageActivity {
        // The one-to-one thread is keyed by the guest's user id, and both users are members.
        val hub = QMessageHub().apply {
            firebaseKey = bobId
            groupCategory = "h2g"
            users = mapOf(hostId to true, bobId to true)
        }
        // The hub must be selected before the activity starts, because the screen opens whichever
        // hub is active.
        hubs.selectHub(hub, true)
        // The caller only exists so its shadow can capture the intent that start sends.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        QMessageActivity.start(caller, QMessageType.ONE_TO_ONE, isHost, eventId)
        // nextStartedActivity removes the intent from the caller's queue, so each caller is read
        // once.
        val intent: Intent = shadowOf(caller).nextStartedActivity
        // The controller is kept so signIn can destroy the thread later and the snooze test can
        // recreate it.
        return Robolectric.buildActivity(QMessageActivity::class.java, intent).setup().also { openThreads += it }.get()
    }

    /**
     * JUnit makes a new instance for each test, so the list only ever holds the current test's
     * threads.
     */
    private val openThreads = mutableListOf<ActivityController<QMessageActivity>>()

    /**
     * Only rows currently laid out count, and each row must be a TextView or the cast throws.
     */
    private fun shownTexts(list: RecyclerView): List<String> =
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    /** Types each message in the thread and sends it; the thread's list of messages. */
    private fun send(activity: QMessageActivity, vararg messages: String): RecyclerView {
        // fragmentOf waits until the fragment's view exists, so the input and button can be found.
        val root = fragmentOf(activity).requireView()
        messages.forEach {
            // Each text is put in the input and sent before the next one, in the order given.
            root.findViewById<TextView>(R.id.message_input)!!.text = it
            root.findViewById<View>(R.id.send_button)!!.performClick()
        }
        // The list is returned for callers to poll, since sent messages appear asynchronously.
        return root.findViewById(R.id.messages_list)!!
    }

    @Test
    fun aSentMessageShowsInTheThreadAndABlankOneIsNotSent() {
        // The blank text goes first, so a later check can show it never reached the thread.
        val list = send(openThreadWithBob(), "   ", "See you Saturday")
        assertTrue(idleUntil { "See you Saturday" in shownTexts(list) })
        // The one-to-one thread's messages sit under Bob's id. A list holding exactly one text
        // shows the blank one was not stored.
        assertEquals(listOf("See you Saturday"), messagesIn(bobId))
    }

    @Test
    fun theOneToOneThreadIsHeadedWithTheGuestsName() {
        val activity = openThreadWithBob()
        // Polled, because the title is only filled in once the guest list has loaded.
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.text_view_recipients_title)!!.text == "Bob Ray" })
    }

    @Test
    fun aOneToOneThreadIsInBothHubsAndTheGuestReadsTheHostsMessage() {
        // The row text takes the form "sender name: message", seen here from the host's side.
        send(openThreadWithBob(), "See you Saturday")
        val hosts = messagesTab()
        // The host's tab must list the thread before Bob signs in; later the same thread is
        // checked from his side.
        assertTrue(idleUntil { hubRow(hosts, "Bob Ray: See you Saturday") != null })
        val users = koin.get<IUserRepository>()
        // Bob now takes the host's place on the same device and container.
        users.signOut()
        users.awaitSignIn { signIn(UserRepository.PROVIDER_EVITE, "bob@example.com", "secret") }
        // Bob's own phone holds none of the host's copy of the event.
        koin.get<EventRepository>().clearEvent(eventId)
        val tab = messagesTab()
        assertTrue(idleUntil { hubRow(tab, "Ann Lee: See you Saturday") != null })
        // Tapping the row starts the thread through the tab activity, not through
        // QMessageActivity.start.
        hubRow(tab, "Ann Lee: See you Saturday")!!.performClick()
        // The thread is built from exactly the intent the tab sent.
        val thread = Robolectric.buildActivity(QMessageActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
        val list = fragmentOf(thread).requireView().findViewById<RecyclerView>(R.id.messages_list)!!
        // Bob sees the host's message in his copy of the thread.
        assertTrue(idleUntil { "See you Saturday" in shownTexts(list) })
    }

    /**
     * Asserts that a fragment with a view fills the container within idleUntil's rounds, then
     * casts it; any other fragment type throws ClassCastException.
     */
    private fun fragmentOf(activity: QMessageActivity): QMessageFragment {
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view != null })
        return activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as QMessageFragment
    }

    /** The thread's options menu, once its messages are shown. */
    private fun menuOf(activity: QMessageActivity): MenuBuilder {
        // Called only for its wait, so the menu is built once the messages are shown.
        fragmentOf(activity)
        // A fresh MenuBuilder is filled through onCreateOptionsMenu, and items are then checked on
        // this menu object.
        return MenuBuilder(activity).also { activity.onCreateOptionsMenu(it) }
    }

    @Test
    fun snoozingAndMutingTheThreadAreCheckedAndUndoEachOther() {
        val activity = openThreadWithBob()
        val menu = menuOf(activity)
        val mute = menu.findItem(R.id.q_message_menu_mute_notifications)
        val snooze = menu.findItem(R.id.q_message_menu_item_snooze_notifications)

        // Muting sets the mute item's check at once.
        activity.onOptionsItemSelected(mute)
        assertTrue(mute.isChecked)
        // Snooze opens a dialog fragment; idle lets its transaction commit so findFragmentByTag
        // can find it.
        activity.onOptionsItemSelected(snooze)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SnoozeDialog") as SnoozeDialog
        val periods = (dialog.dialog as AlertDialog).listView
        // Picks the second period, index 1.
        periods.performItemClick(periods.getChildAt(1), 1, 1)
        assertTrue(snooze.isChecked)
        // Opening the menu refreshes the items' checks; snoozing clears the mute that was on.
        activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu)
        assertTrue(!mute.isChecked)
        // The key is built from the hub key, Bob's id. If nothing was stored, the default 0 gives
        // a large negative result and the next check fails.
        val remaining = activity.getSharedPreferences(PREFERENCES_NAME, 0).getLong("${bobId}_q_notifications_snoozed_until", 0) - System.currentTimeMillis()
        // The snooze must end between 25,200,000 and 28,800,000 ms from now, seven to eight hours.
        assertTrue(remaining in 7 * 3_600_000L..8 * 3_600_000L)

        // Open when the screen is recreated, the dialog closes: its choice could no longer reach the thread.
        activity.onOptionsItemSelected(snooze)
        shadowOf(Looper.getMainLooper()).idle()
        // Recreates the controller kept by openThreadWithBob, the one holding this activity.
        val recreated = openThreads.last().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(recreated.supportFragmentManager.findFragmentByTag("SnoozeDialog"))
    }

    /** The host picks Bob and chooses a group chat, as the recipients screen hands over to the choice screen. */
    private fun startGroupChatWithBob(): Intent {
        // The cache loads the event's guests asynchronously, so Bob is picked only once he is in
        // guestMap.
        val cache = koin.get<GuestListCache>()
        cache.setEventId(eventId)
        assertTrue(idleUntil { cache.guestMap.containsKey(bobId) })
        cache.selectGuest(cache.guestMap[bobId]!!)
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The caller only captures the intent for the choice screen.
        QGroupMessageChoiceActivity.start(caller, eventId)
        val choice = Robolectric.buildActivity(QGroupMessageChoiceActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val groupChat = choice.findViewById<View>(R.id.q_message_choice_group_chat)!!
        // Both choices must be shown before tapping, or the tap is made on a screen that is still
        // loading.
        assertTrue(idleUntil { groupChat.visibility == View.VISIBLE && choice.findViewById<View>(R.id.q_message_choice_broadcast)!!.isShown })
        // The tap is repeated each round until the choice screen starts an activity, so more than
        // one group may be requested.
        assertTrue(idleUntil { groupChat.performClick(); shadowOf(choice).peekNextStartedActivity() != null })
        // The intent for the new group's thread.
        return shadowOf(choice).nextStartedActivity
    }

    @Test
    fun choosingAGroupChatOpensTheNewGroupWithTheChosenGuests() {
        val intent = startGroupChatWithBob()
        // The message type travels under the broadcast extra key, and a group chat is asked for
        // here.
        assertEquals(QMessageType.GROUP_CHAT, intent.getSerializableExtra(QMessageActivity.KEY_BROADCAST_MESSAGING_EXTRA))
        // Choosing the group chat selects the new group as the active hub.
        val group = hubs.getActiveHub()!!
        assertEquals("group", group.groupCategory)
        // The group's users map holds only the picked guest; the host is not one of its keys.
        assertEquals(setOf(bobId), group.users!!.keys)
        // Bob's membership of the group is marked active in the database.
        assertTrue(valueAt("q/$eventId/users_groups/$bobId/${group.firebaseKey}/isActive") == true)
    }

    @Test
    fun leavingAGroupClosesItsThreadAndTellsTheOthers() {
        // The thread opens with the intent the choice screen sent.
        val activity = Robolectric.buildActivity(QMessageActivity::class.java, startGroupChatWithBob()).setup().get()
        // The choice screen was tapped until a group opened: a group that an earlier tap asked for may still be opening.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
        // The active hub is read only after the extra rounds, so it is the group that opened last.
        val group = hubs.getActiveHub()!!.firebaseKey!!
        val menu = menuOf(activity)
        // The item is selected on a menu built for the thread, once its messages are shown.
        activity.onOptionsItemSelected(menu.findItem(R.id.q_message_menu_leave_group))
        assertTrue(idleUntil { activity.isFinishing })
        // Compared with false rather than asserting a null value, so a missing flag fails.
        assertEquals(false, valueAt("q/$eventId/users_groups/$hostId/$group/isActive"))
        // Leaving posts one notice to the group, named after the host's guest name.
        assertEquals(listOf("Ann Lee left the group"), messagesIn(group))
    }

    /**
     * The controller is returned so a test can destroy the screen before opening another.
     */
    private fun recipientsScreen(): ActivityController<QSelectRecipientsActivity> {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        QSelectRecipientsActivity.start(caller, eventId)
        return Robolectric.buildActivity(QSelectRecipientsActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
    }

    /** The recipients screen's page of one reply: yes, then no (a free event has no maybe page), then no reply. */
    private fun page(activity: QSelectRecipientsActivity, index: Int): RecyclerView? =
        (activity.findViewById<ViewPager>(R.id.q_select_recipients_pager)!!.adapter as? RsvpPagerAdapter)?.fragments?.get(index)
            ?.view?.findViewById(R.id.recipients_list)

    /** Picks Bob on the recipients screen and goes on: the thread that opens. */
    private fun messageBob(activity: QSelectRecipientsActivity): Intent {
        // Waits until Bob's row is laid out on the yes page, index 0.
        assertTrue(idleUntil { page(activity, 0)?.let { "Bob Ray" in names(it) } == true })
        val list = page(activity, 0)!!
        // A row's place in names equals its child index, since both come from the laid-out
        // children in order.
        list.getChildAt(names(list).indexOf("Bob Ray")).performClick()
        val done = activity.findViewById<View>(R.id.q_select_recipients_done_button)!!
        // The done button only appears once a guest is picked.
        assertTrue(idleUntil { done.visibility == View.VISIBLE })
        done.performClick()
        // done starts the thread asynchronously, so the test waits for it to be queued.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun deletingAPickedGuestsChipUnpicksThatGuest() {
        // Cy comes after a guest of another reply in the event's list, so Cy's place differs on the yes page.
        koin.get<ApiManager>().guestService.createGuest(eventId, listOf(Guest(name = "Dee Fox", rsvpResponse = "no"), Guest(name = "Cy Poe", rsvpResponse = "yes"))).blockingGet()
        // The screen is opened after Dee and Cy exist, so its first load includes them.
        val activity = recipientsScreen().get()
        // Cy replied yes, so he must show on page 0.
        assertTrue(idleUntil { page(activity, 0)?.let { "Cy Poe" in names(it) } == true })
        val list = page(activity, 0)!!
        // Tapping the row found by name, not by position in the event's list.
        list.getChildAt(names(list).indexOf("Cy Poe")).performClick()
        // The action bar counts the picked guests.
        assertTrue(idleUntil { activity.supportActionBar!!.title == "1 selected" })
        // A delete in the empty search field removes the picked guest's chip.
        val chips = activity.findViewById<RecyclerView>(R.id.q_select_recipients_chips)!!
        // The search area is one of the chip list's rows and appears once the chip list has been
        // laid out.
        assertTrue(idleUntil { (0 until chips.childCount).any { chips.getChildAt(it) is GuestListSearchArea } })
        (0 until chips.childCount).map { chips.getChildAt(it) }.filterIsInstance<GuestListSearchArea>().single().searchField
            .dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        // Deleting the chip unpicks Cy, so the count drops back to zero.
        assertTrue(idleUntil { activity.supportActionBar!!.title == "0 selected" })
        // The pick is cleared in the shared cache too, not only on screen.
        assertFalse(koin.get<GuestListCache>().guestMap.values.any { it.isSelected })
    }

    @Test
    fun aGuestPickedFromTheirRsvpPageGetsAThreadWithTheHost() {
        // The intent targets the thread screen by class name.
        assertEquals(QMessageActivity::class.java.name, messageBob(recipientsScreen().get()).component!!.className)
        // A guest picked alone gets the same one-to-one thread that openThreadWithBob selects:
        // keyed by Bob's id, with the same category.
        assertEquals(bobId, hubs.getActiveHub()!!.firebaseKey)
        assertEquals("h2g", hubs.getActiveHub()!!.groupCategory)
    }

    @Test
    fun aNewMessageAfterAThreadStartsFromAllTheGuestsWithNonePicked() {
        // Cy replied no, so he belongs only on page 1.
        koin.get<ApiManager>().guestService.createGuest(eventId, listOf(Guest(name = "Cy Poe", rsvpResponse = "no"))).blockingGet()
        val recipients = recipientsScreen()
        // The thread opens from the intent the recipients screen sent after Bob was picked.
        val thread = Robolectric.buildActivity(QMessageActivity::class.java, messageBob(recipients.get())).setup()
        send(thread.get(), "See you Saturday")
        // Both screens are torn down before the recipients screen is opened again.
        thread.pause().stop().destroy()
        recipients.pause().stop().destroy()

        // A fresh screen, built from a fresh caller.
        val again = recipientsScreen().get()
        // Each page holds its own reply's guests again, not the last thread's members on every page.
        assertTrue(idleUntil { page(again, 0)?.let(::names) == listOf("Ann Lee", "Bob Ray") })
        // Page 1 must hold none of the yes guests.
        assertFalse(page(again, 1)!!.let(::names).any { it == "Ann Lee" || it == "Bob Ray" })
        // The earlier pick of Bob is not carried over.
        assertEquals("0 selected", again.supportActionBar!!.title)
    }

    @Test
    fun participantsAreTheThreadsMembers() {
        // The same one-to-one hub as openThreadWithBob, so the participants are the host and Bob.
        hubs.selectHub(QMessageHub().apply { firebaseKey = bobId; groupCategory = "h2g"; users = mapOf(hostId to true, bobId to true) }, true)
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        QParticipantsActivity.start(caller, eventId)
        val activity = Robolectric.buildActivity(QParticipantsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recipients_list)!!
        // Both members listed, the host first.
        assertTrue(idleUntil { names(list) == listOf("Ann Lee", "Bob Ray") })
    }

    /**
     * Each row's name is its second child, index 1; rows of any other shape fail the casts.
     */
    private fun names(list: RecyclerView): List<String> =
        (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }

    @Test
    fun aPublishedPollGetsVotesAndShowsItsVoters() {
        // The thread and its fragment are ready before the poll screen opens, so the thread's view
        // model already exists.
        val thread = openThreadWithBob()
        fragmentOf(thread)
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The poll screen is opened straight from a caller, with the one-to-one type and the
        // event.
        CreateQPollActivity.start(caller, QMessageType.ONE_TO_ONE, eventId)
        val screen = Robolectric.buildActivity(CreateQPollActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        // Publish only becomes enabled after the screen has loaded.
        screen.get().findViewById<View>(R.id.createPollPublish)!!.let { assertTrue(idleUntil { it.isEnabled }) }
        screen.get().findViewById<TextInputLayout>(R.id.createPollQuestion)!!.editText!!.setText("Which day?")
        // Publishing with a question but no options keeps the screen open.
        screen.get().findViewById<View>(R.id.createPollPublish)!!.performClick()
        // Not finishing is what shows the incomplete poll was refused.
        assertTrue(!screen.get().isFinishing)
        // Fills the first two option rows in order.
        listOf("Sat", "Sun").forEachIndexed { index, day ->
            (screen.get().findViewById<ViewGroup>(R.id.createPollOptions)!!.getChildAt(index) as ViewGroup)
                .findViewById<TextInputLayout>(R.id.createPollOption)!!.editText!!.setText(day)
        }
        // Turning the phone keeps the two options as they were.
        screen.recreate()
        // After recreate the controller holds a new activity, so every view is looked up again.
        val create = screen.get()
        val publish = create.findViewById<View>(R.id.createPollPublish)!!
        val options = create.findViewById<ViewGroup>(R.id.createPollOptions)!!
        // Both texts survive the recreation in their rows.
        assertEquals(listOf("Sat", "Sun"), (0 until options.childCount).map {
            (options.getChildAt(it) as ViewGroup).findViewById<TextInputLayout>(R.id.createPollOption)!!.editText!!.text.toString()
        })
        // A third option left blank is skipped.
        create.findViewById<View>(R.id.createPollAddOption)!!.performClick()
        // Adding an option makes three rows; the third is left blank when publishing.
        assertEquals(3, options.childCount)
        publish.performClick()
        // A complete poll closes the screen once it is sent.
        assertTrue(idleUntil { create.isFinishing })
        // The poll's question becomes the thread's message text.
        assertEquals(listOf("Which day?"), messagesIn(bobId))

        // The thread's chat must hold exactly one message, since single throws otherwise; its
        // widget id names the poll.
        val widgetId = hubs.chatSubject.value!!.single().widgetId!!
        // getViewModel on the fragment returns the instance from that fragment's store, the one
        // the thread already uses, with the same event id parameter.
        val viewModel = thread.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
            .getViewModel<QChatMessageViewModel> { parametersOf(eventId) }
        // Option "1" is the second option, Sun, since the ids follow the rows from zero.
        viewModel.voteOnPoll(PollVote(widgetId, "1"))
        // The vote is stored under the host's id in the widget's votesByUser.
        assertTrue(idleUntil { valueAt("q/$eventId/widgets/$widgetId/content/votesByUser/$hostId") == "1" })

        // Opens the voters screen for Sun with a count of 1, which together make the title.
        ViewPollVotersActivity.start(caller, eventId, PollVote(widgetId, "1"), "Sun", 1)
        val voters = Robolectric.buildActivity(ViewPollVotersActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = voters.findViewById<RecyclerView>(R.id.recipients_list)!!
        // Only the host voted for Sun.
        assertTrue(idleUntil { names(list) == listOf("Ann Lee") })
        assertEquals("Sun (1)", voters.supportActionBar!!.title)
    }

    /**
     * The first laid-out PollView in the thread's list, or null while none is drawn.
     */
    private fun pollIn(thread: QMessageActivity): PollView? {
        val list = fragmentOf(thread).requireView().findViewById<RecyclerView>(R.id.messages_list)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<PollView>().firstOrNull()
    }

    /**
     * Collects visible texts depth first, in child order; a view that is not visible hides its
     * whole subtree.
     */
    private fun textsIn(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Another user signs in on this device: the last user's threads are closed. */
    private fun signIn(email: String) {
        // The last user's threads are destroyed before the switch, so none stays open under the
        // new user.
        openThreads.forEach { it.pause().stop().destroy() }
        openThreads.clear()
        val users = koin.get<IUserRepository>()
        users.signOut()
        // The new user signs in with the shared test password.
        users.awaitSignIn { signIn(UserRepository.PROVIDER_EVITE, email, "secret") }
        // Nothing drops the event details cached for the last user, which hold that user's reply.
        koin.get<EventRepository>().clearAllEvents()
    }

    @Test
    fun aPollCreatedFromTheThreadIsVotedOnAndDeletedThere() {
        // The poll is created from the thread's own menu this time.
        val thread = openThreadWithBob()
        val menu = menuOf(thread)
        // Selecting the item is retried every round until the thread starts an activity, since the
        // item may not act before the thread has loaded.
        assertTrue(idleUntil {
            thread.onOptionsItemSelected(menu.findItem(R.id.q_message_menu_item_create_poll))
            shadowOf(thread).peekNextStartedActivity() != null
        })
        // The poll screen is built from the intent the thread sent.
        val screen = Robolectric.buildActivity(CreateQPollActivity::class.java, shadowOf(thread).nextStartedActivity).setup()
        val create = screen.get()
        val publish = create.findViewById<View>(R.id.createPollPublish)!!
        // Publish only becomes enabled after the screen has loaded.
        assertTrue(idleUntil { publish.isEnabled })
        create.findViewById<TextInputLayout>(R.id.createPollQuestion)!!.editText!!.setText("Which day?")
        val options = create.findViewById<ViewGroup>(R.id.createPollOptions)!!
        listOf("Sat", "Sun").forEachIndexed { index, day ->
            (options.getChildAt(index) as ViewGroup).findViewById<TextInputLayout>(R.id.createPollOption)!!.editText!!.setText(day)
        }
        // Question and two options are filled in, so this publish succeeds.
        publish.performClick()
        assertTrue(idleUntil { create.isFinishing })
        // The host destroys the finished poll screen (Robolectric does not). Left alive, its view model would authorize
        // the host's guest again when the guest list reloads for Bob, and Bob's vote could go out as the host's.
        screen.pause().stop().destroy()
        // The host's view shows a count under each option and a delete button.
        assertTrue(idleUntil { pollIn(thread)?.let { textsIn(it) } == listOf("Your poll", "Which day?", "Sat", "0 votes", "Sun", "0 votes", "Delete poll") })

        // Bob signs in on the same device.
        signIn("bob@example.com")
        // isHost false opens the same thread from Bob's side.
        val bobsThread = openThreadWithBob(isHost = false)
        // Before he votes, Bob sees no counts.
        assertTrue(idleUntil { pollIn(bobsThread)?.let { textsIn(it) } == listOf("The host asks", "Which day?", "Sat", "Sun") })
        // Sunday is tapped on the poll as it is drawn now (the list may draw the poll again as its widget loads).
        assertTrue(idleUntil {
            // Read again on every round, since the view may be replaced as it is drawn again.
            val poll = pollIn(bobsThread)!!
            // Tapping happens only while "Change vote" is missing, so a vote already cast is not
            // tapped again.
            if ("Change vote" !in textsIn(poll)) poll.findViewById<ViewGroup>(R.id.pollOptionsContainer)!!.getChildAt(1).performClick()
            // After voting, Bob sees the counts and can change his vote.
            textsIn(poll) == listOf("The host asks", "Which day?", "Sat", "0 votes", "Sun", "1 vote", "Change vote")
        })

        // Back to the host, who sees Bob's vote on Sun.
        signIn("ann@example.com")
        val hostsThread = openThreadWithBob()
        assertTrue(idleUntil { pollIn(hostsThread)?.let { textsIn(it) } == listOf("Your poll", "Which day?", "Sat", "0 votes", "Sun", "1 vote", "Delete poll") })
        // Deleting is open to the host only, and it removes the poll from the thread.
        pollIn(hostsThread)!!.findViewById<View>(R.id.pollDeleteButton)!!.performClick()
        assertTrue(idleUntil { pollIn(hostsThread) == null })
    }

    /**
     * Reads one path once and returns its value, which can be a map, string, Boolean or number. As
     * in messagesIn, the value is set only when onDataChange runs before the method returns;
     * otherwise null is returned.
     */
    private fun valueAt(path: String): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.getValue(Any::class.java) }
            override fun onCancelled(error: DatabaseError) {}
        })
        return value
    }

    /**
     * Opens the event screen on its second tab, index 1, where the threads are listed.
     */
    private fun messagesTab(): ViewEventActivity = Robolectric.buildActivity(ViewEventActivity::class.java,
        Intent(app, ViewEventActivity::class.java).putExtra("eventId", eventId).putExtra("startTab", 1)).setup().get()

    /** The thread's row in the event screen's messages tab, if it lists it. */
    private fun hubRow(event: ViewEventActivity, text: String): TextView? = (event.supportFragmentManager.findFragmentByTag("f1")?.view as? RecyclerView)?.let { list ->
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == text }
    }

    @Test
    fun theEventsMessagesTabListsItsThreadsAndOpensTheOneTapped() {
        val api = koin.get<ApiManager>()
        // The group is created through the API, with an empty first argument and Bob as its only
        // member.
        val group = api.eviteService.createGroup(eventId, CreateGroupPayload("", userIds = listOf(bobId))).blockingGet().groupId!!
        // The message is written straight into the database, as sent by Bob.
        FirebaseDatabase.getInstance().getReference("q/$eventId/messages/$group").push()
            .setValue(mapOf("createdAt" to 1L, "createdBy" to bobId, "message" to "Who brings cake?"))
        val event = messagesTab()
        // The row shows the sender's guest name before the text.
        assertTrue(idleUntil { hubRow(event, "Bob Ray: Who brings cake?") != null })
        hubRow(event, "Bob Ray: Who brings cake?")!!.performClick()
        // The tab starts the thread, so the intent is read from its shadow.
        val opened = shadowOf(event).nextStartedActivity
        assertEquals(QMessageActivity::class.java.name, opened.component!!.className)
        // A group opened from the tab opens as a group chat.
        assertEquals(QMessageType.GROUP_CHAT, opened.getSerializableExtra(QMessageActivity.KEY_BROADCAST_MESSAGING_EXTRA))
        // Tapping the row also makes that group the active hub.
        assertEquals(group, hubs.getActiveHub()!!.firebaseKey)
    }
}
