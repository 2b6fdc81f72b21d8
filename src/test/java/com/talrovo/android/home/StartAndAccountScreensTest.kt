/*
 * Drives the splash router, onboarding, the co-host answer screen and the account tab under
 * Robolectric, with HomeTestApp as the application and its backend closed after each test.
 * Background calls answer on the main looper, so every step that waits on the network goes through
 * waitFor, which idles that looper until a condition holds. Where a screen moves on, the test
 * reads the next started activity from the screen's shadow. Backend state is checked through the
 * Koin repositories, which reach the same backend the screens use. A test that needs an account
 * calls signUp before opening any screen, so the user exists and is signed in.
 */
package com.talrovo.android.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import account.AccountFragment
import backend.BackendStandIn
import com.google.gson.JsonParser
import com.talrovo.R
import com.talrovo.android.cohost.CoHostConfirmationActivity
import com.talrovo.android.developer.DebugMenuActivity
import com.talrovo.android.flows.auth.register.RegisterActivity
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.flows.onboarding.OnboardingActivity
import com.talrovo.android.flows.onboarding.splash.SplashActivity
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateActivity
import com.talrovo.android.models.v3.event.guests.GUEST_TYPE_COHOST
import com.talrovo.android.models.v3.event.guests.GUEST_TYPE_GUEST
import com.talrovo.android.models.v3.event.guests.GUEST_TYPE_PENDING_COHOST
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.GuestRepository
import com.talrovo.android.repositories.RSVPFilter
import com.talrovo.android.repositories.UserRepository
import deeplink.DeepLink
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
import signin.SignInSuccessAction
import java.io.File

/** The splash router, onboarding, the co-host answer and the account tab's jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HomeTestApp::class)
class StartAndAccountScreensTest {
    private val app get() = RuntimeEnvironment.getApplication() as HomeTestApp

    /**
     * Runs after every test, including a failed one, and closes the backend that
     * HomeTestApp.onCreate started.
     */
    @After
    fun closeBackend() = app.backend.close()

    /**
     * The non-null assertion makes a missing id fail at the lookup itself rather than later on a
     * null.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /** Starts the splash screen with [intent] and returns the screen it routes to. */
    private fun route(intent: Intent = Intent()): Intent {
        // Callers pass only the action, data and extras: the class is overwritten here, and setup
        // drives the splash through create, start and resume.
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent.setClass(app, SplashActivity::class.java)).setup()
        val splash = controller.get()
        // The host tells a shown view's drawable that it is visible (Robolectric does not), so the animation plays;
        // told again while waiting, since the animation may be loaded (off the main thread) after the first telling.
        val animations = listOf(R.id.defaultAnimation, R.id.wideScreenAnimation).map { splash.view<View>(it) }
        // Peeks rather than takes, so the started intent is still there for the final read below.
        waitFor {
            animations.forEach { it.onVisibilityAggregated(it.visibility == View.VISIBLE) }
            shadowOf(splash).peekNextStartedActivity() != null
        }
        // The host destroys the finished splash (Robolectric does not), so an answer that reaches it later routes nothing.
        controller.pause().stop().destroy()
        // nextStartedActivity removes the intent it returns, so each route call sees only the
        // screen this splash started.
        return shadowOf(splash).nextStartedActivity
    }

    private fun eventLink(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talrovo.com/event/$id"))

    @Test
    fun splashRoutesSignedOutAndSignedInUsersAndEventLinks() {
        // Signed out, a plain start goes home, but an event link goes to sign-in with
        // SignInSuccessAction.Event in "onSuccess", so the link can be opened once sign-in
        // succeeds.
        assertEquals(HomeActivity::class.java.name, route().component?.className)
        val signIn = route(eventLink("E1"))
        assertEquals(SignInActivity::class.java.name, signIn.component?.className)
        val action = signIn.getParcelableExtra<SignInSuccessAction>("onSuccess") as SignInSuccessAction.Event
        assertEquals("E1", action.deepLink.eventId)

        // Once signed in, the same event link opens ViewEventActivity directly, carrying the id
        // both as "eventId" and inside the DeepLink.
        app.signUp()
        assertEquals(HomeActivity::class.java.name, route().component?.className)
        assertTrue(app.users.userIsSignedIn())
        val event = route(eventLink("E2"))
        assertEquals(ViewEventActivity::class.java.name, event.component?.className)
        assertEquals("E2", event.getStringExtra("eventId"))
        assertEquals("E2", event.getParcelableExtra<DeepLink>("externalLink")?.eventId)
        // The last path segment of an invitations link, here baby_shower, becomes the
        // "start_category" extra.
        val category = route(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talrovo.com/invitations/baby_shower")))
        assertEquals("baby_shower", category.getStringExtra("start_category"))
        // Push extras with the co-host type open the confirmation screen for that event id.
        val push = route(Intent().putExtra("event_id", "E3").putExtra("type", "guest_add_co_host_event"))
        assertEquals(CoHostConfirmationActivity::class.java.name, push.component?.className)
        assertEquals("E3", push.getStringExtra("eventId"))
    }

    @Test
    fun onboardingButtonsLeadWhereTheySay() {
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Each click is followed by reading and removing the started intent, so every assertion
        // sees only the screen its own button opened.
        mapOf(
            R.id.onboarding_register_button to RegisterActivity::class.java,
            R.id.onboarding_sign_in_button to SignInActivity::class.java,
            R.id.onboarding_browse_button to BrowseInvitationTemplateActivity::class.java,
            R.id.onboarding_debug_button to DebugMenuActivity::class.java
        ).forEach { (button, target) ->
            screen.view<View>(button).performClick()
            // performClick calls the listener even on a view that is GONE, which is why the hidden
            // debug button can be checked here.
            assertEquals(target.name, shadowOf(screen).nextStartedActivity.component?.className)
        }
        // The code keeps the debug menu's button hidden.
        assertEquals(View.GONE, screen.view<View>(R.id.onboarding_debug_button).visibility)
    }

    @Test
    fun aCoHostAcceptsOrDeclinesAndTheBackendRecordsTheAnswer() {
        // The co-host account must exist before the host adds it, so it is registered and signed
        // out before the host signs up.
        app.signUp("co@example.com")
        app.users.signOut()
        app.signUp("host@example.com")
        val koin = GlobalContext.get()
        // Each of the two events gets the co account as a pending co-host, and blockingGet makes
        // both adds finish before the switch of user.
        val events = listOf("Brunch", "Gala").map { title ->
            app.createEvent(title, "2999-01-01T10:00:00").also { id ->
                koin.get<GuestRepository>().addGuestsToEvent(id, listOf(Guest(email = "co@example.com", name = "Co", guestType = GUEST_TYPE_PENDING_COHOST))).blockingGet()
            }
        }
        // The co account signs in again, because the confirmation screen answers for whoever is
        // signed in.
        app.users.signOut()
        app.users.awaitSignIn { signIn(UserRepository.PROVIDER_EVITE, "co@example.com", "secret") }

        fun answer(eventId: String, button: Int): Activity {
            // Opens the confirmation screen for one event; waiting for a started activity after
            // the click means the backend has answered.
            val screen = Robolectric.buildActivity(CoHostConfirmationActivity::class.java,
                Intent(app, CoHostConfirmationActivity::class.java).putExtra("eventId", eventId)).setup().get()
            waitFor { true }
            screen.view<View>(button).performClick()
            waitFor { shadowOf(screen).peekNextStartedActivity() != null }
            return screen
        }
        // Reads the guest list from the backend with the ALL filter and picks the co account's
        // entry; first throws if that guest is missing.
        fun guestType(eventId: String) = koin.get<GuestRepository>().getEventGuests(eventId, false, false, RSVPFilter.ALL)
            .blockingGet().message.guestList.first { it.email == "co@example.com" }.guestType

        // Accepting turns the pending co-host into GUEST_TYPE_COHOST, opens the next screen with
        // the event overview flag set and finishes the confirmation screen.
        val accepted = answer(events[0], R.id.confirmButton)
        assertEquals(GUEST_TYPE_COHOST, guestType(events[0]))
        assertTrue(shadowOf(accepted).nextStartedActivity.getBooleanExtra("EXTRA_LOAD_EVENT_OVERVIEW_FROM_SUMMARY", false))
        assertTrue(accepted.isFinishing)
        // Declining on the second event leaves the co account as a plain guest.
        answer(events[1], R.id.declineButton)
        assertEquals(GUEST_TYPE_GUEST, guestType(events[1]))
    }

    @Test
    fun accountUpdatesTheProfileTheEmailOptInAndThePhotoAndSignsOut() {
        app.signUp()
        // TAB_KEY makes HomeActivity show the account tab, whose AccountFragment then sits in the
        // fragment container.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra("TAB_KEY", R.id.action_account)).setup().get()
        waitFor { true }
        val account = home.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as AccountFragment
        val status = home.view<TextView>(R.id.account_status)

        // Save sends the new first name; the status text signals the answer, and the name label
        // joins first and last name.
        home.view<EditText>(R.id.account_first_name).setText("Annie")
        home.view<View>(R.id.account_save).performClick()
        waitFor { status.text == app.getString(R.string.account_profile_saved) }
        assertEquals("Annie", app.users.getUserProfile().blockingGet().user.firstName)
        assertEquals("Annie Lee", home.view<TextView>(R.id.account_name).text.toString())

        home.view<View>(R.id.account_email_opt_in).performClick()
        val user = app.users.getSignedInUser()!!
        // A GET on the user's prefs path, sent straight to backend.handle with the session header,
        // so the test reads what the backend has stored.
        val prefs = { BackendStandIn.Request("GET", "/api/v3/user/${user.userId}/pref/", emptyMap(), mapOf("x-evite-session-id" to user.sessionId!!), ByteArray(0)) }
        // A missing message or list counts as zero, so the wait goes on until the opt-in click has
        // stored at least one list.
        waitFor { JsonParser.parseString(String(app.backend.handle(prefs()).body)).asJsonObject["message"]?.asJsonObject?.get("email_optin_lists")?.asJsonArray?.size() ?: 0 > 0 }

        val photo = File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Calls the result callback directly with a three-byte file, skipping the picker; the
        // status text signals that the upload was answered.
        @Suppress("DEPRECATION")
        account.onActivityResult(AccountFragment.REQUEST_AVATAR, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { status.text == app.getString(R.string.account_photo_saved) }
        val avatar = app.users.fetchAvatars(listOf(user.userId)).blockingGet().single().avatarUrl
        // The avatar URL the backend now reports must also be in the locally signed-in user, so
        // the upload updated the cached user.
        assertEquals(avatar, app.users.getSignedInUser()?.avatarUrl)

        val events = GlobalContext.get().get<EventRepository>()
        val eventId = app.createEvent("Picnic", "2999-01-01T10:00:00")
        // Before sign-out the event can be fetched, with exactly one value.
        events.getEvent(eventId).test().also { cached -> waitFor { cached.isTerminated } }.assertValueCount(1)
        home.view<View>(R.id.account_sign_out).performClick()
        assertFalse(app.users.userIsSignedIn())
        // The account's events are not kept for whoever uses the app next: asked again, the backend refuses.
        events.getEvent(eventId).test().also { asked -> waitFor { asked.isTerminated } }.assertNoValues()
        // Sign-out also sends the user to a new HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
