/*
 * Covers the home activity's bottom tabs and featured galleries, the drawer events list, and the
 * sign-in, registration and password-reset screens, on HomeTestApp. The app's signUp, createEvent
 * and users set up the account and events before a screen is built, and its backend is closed
 * after every test. Private helpers walk the whole view tree to collect TextView texts or to find
 * views by exact text, so tests look up rows by what they display. performClick-based clicks
 * ignore what covers a view; tap sends real touch events to the window, so it reaches whatever
 * lies on top.
 */
package com.talrovo.android.home

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import account.AccountFragment
import categories.CategoriesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talrovo.R
import com.talrovo.android.flows.auth.forgotpassword.ForgotPasswordActivity
import com.talrovo.android.flows.auth.register.RegisterActivity
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.flows.events.EventListActivity
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateActivity
import com.google.android.material.navigation.NavigationView
import dialogs.AlertDialogFragment
import eventslist.EventsListFragment
import homescreen.HomeFragment
import login.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.SignInSuccessAction

/** The home screen, its tabs and the events list, and the sign-in, registration and reset screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HomeTestApp::class)
class HomeScreensTest {
    /**
     * A getter, so each use re-reads the current application, cast to the test app class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as HomeTestApp

    @After
    fun closeBackend() = app.backend.close()

    /**
     * Whatever fragment currently occupies the home container, or null if none does.
     */
    private fun HomeActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /**
     * Depth-first collection of every TextView's text. Visibility is not checked, so views that
     * are hidden or covered are included too.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun Activity.texts() = texts(window.decorView)

    /**
     * Clicks the first view whose text matches exactly; first() throws if none matches.
     * performClick skips touch dispatch, so a covering view does not block it.
     */
    private fun Activity.click(text: String) = findViews(window.decorView, text).first().performClick()

    private fun findViews(view: View, text: String): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { findViews(view.getChildAt(it), text) }
        else listOf(view).filter { (it as? TextView)?.text?.toString() == text }

    /**
     * Every sign-in screen is built with an onSuccess extra, which defaults to the Default action.
     */
    private fun signIn(onSuccess: SignInSuccessAction = SignInSuccessAction.Default) = Robolectric.buildActivity(
        SignInActivity::class.java, Intent(app, SignInActivity::class.java).putExtra("onSuccess", onSuccess)
    ).setup().get()

    /** Each tab is added over the last: the one shown hides those beneath it and takes their taps. */
    private fun HomeActivity.coversTheTabsBeneath() =
        shown()!!.requireView().let { it.background?.opacity == PixelFormat.OPAQUE && it.isClickable }

    /**
     * Touches 5 px inside the view's top-left corner with a real down and up sent to the root
     * view. Whichever view is on top at that point gets the touch, unlike performClick. The looper
     * is then idled so the tap's effects have run.
     */
    private fun View.tap() {
        // map on the IntArray gives a list of floats, destructured into x and y.
        val (x, y) = IntArray(2).also { getLocationInWindow(it) }.map { it + 5f }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeTabsSwitchWithTheSignedOutAndSignedInForms() {
        // With no TAB_KEY extra, the activity opens on the home fragment.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(home.shown() is HomeFragment)
        assertTrue(home.coversTheTabsBeneath())
        home.click("Featured")
        waitFor { "Balloons Bash" in home.texts() && "Golden Birthday" in home.texts() }
        val tabs = home.view<BottomNavigationView>(R.id.bottom_navigation)
        // Switches tab through the navigation view, idles so the fragment is added, then checks
        // that the new tab covers those beneath it.
        fun select(tab: Int) { tabs.selectedItemId = tab; shadowOf(Looper.getMainLooper()).idle(); assertTrue(home.coversTheTabsBeneath()) }
        select(R.id.action_my_events)
        // Signed out, the events tab shows the login form, told which tab sent it.
        assertEquals("fromActionEventsList", (home.shown() as LoginFragment).arguments?.getString("directedLoginFrom"))
        // The Featured view still exists beneath the login form, so findViews finds it. A real tap
        // there must land on the form, and the login fragment stays shown.
        findViews(home.window.decorView, "Featured").first().tap()
        assertTrue(home.shown() is LoginFragment)
        select(R.id.action_categories)
        assertTrue(home.shown() is CategoriesFragment)
        waitFor { "Baby shower" in home.texts() }

        // After signing up, the account tab lists the account's email and the events tab shows the
        // events list instead of the login form.
        app.signUp()
        select(R.id.action_account)
        assertTrue(home.shown() is AccountFragment)
        assertTrue("ann@example.com" in home.texts())
        select(R.id.action_my_events)
        assertTrue(home.shown() is EventsListFragment)
    }

    @Test
    fun theHomeTabsBirthdayRowsOpenGalleriesWithDesigns() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // For each birthday row: tap it, wait for a known design, check the empty state is hidden,
        // and pop back to the home fragment before the next row.
        mapOf("Birthday" to "Balloons Bash", "Teen Birthday" to "Sweet Sixteen").forEach { (row, design) ->
            home.click(row)
            waitFor { design in home.texts() }
            assertEquals(View.GONE, home.shown()!!.requireView().findViewById<View>(R.id.list_empty)!!.visibility)
            home.supportFragmentManager.popBackStackImmediate()
        }
    }

    @Test
    fun eventsListShowsTheUpcomingAndPastEventsAndOpensOne() {
        app.signUp()
        // One far-future and one past date, so both the upcoming and the past parts of the list
        // have an event.
        app.createEvent("Picnic", "2999-06-01T12:00:00")
        app.createEvent("Old party", "2001-06-01T12:00:00")
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra("TAB_KEY", R.id.action_my_events)).setup().get()
        waitFor { "Picnic" in home.texts() && "Old party" in home.texts() }
        home.click("Picnic")
        // Clicking a row starts ViewEventActivity; no waiting is needed because the row is already
        // shown.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ViewEventActivity::class.java.name, opened.component?.className)
    }

    @Test
    fun theDrawerEventsListShowsTheEventsAndItsItemsOpenTheHomeTabs() {
        app.signUp()
        app.createEvent("Picnic", "2999-06-01T12:00:00")
        val screen = Robolectric.buildActivity(EventListActivity::class.java).setup().get()
        waitFor { "Picnic" in screen.texts() }
        // Calls the drawer's selection handler directly with the account item; the started
        // intent's TAB_KEY is checked against that item's id.
        screen.onNavigationItemSelected(screen.view<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_account))
        assertEquals(R.id.action_account, shadowOf(screen).nextStartedActivity.getIntExtra("TAB_KEY", -1))
    }

    @Test
    fun theDrawerEventsListsPlusButtonShowsAndOpensTheTemplateGallery() {
        app.signUp()
        val screen = Robolectric.buildActivity(EventListActivity::class.java).setup().get()
        val plus = screen.view<View>(R.id.fab)
        assertTrue(plus.isShown)
        plus.performClick()
        assertEquals(BrowseInvitationTemplateActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun anEmptyEventsListShowsItsEmptyState() {
        app.signUp()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra("TAB_KEY", R.id.action_my_events)).setup().get()
        // A signed-in user with no events sees the upcoming empty-state text.
        waitFor { app.getString(R.string.events_empty_upcoming) in home.texts() }
    }

    @Test
    fun signInWithEmailAndPasswordOpensMyEvents() {
        app.signUp()
        // Signing out after sign-up makes the screen sign the existing account in again.
        app.users.signOut()
        val screen = signIn()
        screen.view<EditText>(R.id.emailInput).setText("ann@example.com")
        screen.view<EditText>(R.id.passwordInput).setText("secret")
        screen.view<View>(R.id.loginButton).performClick()
        waitFor { screen.isFinishing }
        assertTrue(app.users.userIsSignedIn())
        // With the Default success action, the screen finishes and starts the home activity on the
        // events tab.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertEquals(R.id.action_my_events, next.getIntExtra("TAB_KEY", -1))
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndABadEmailIsRefusedBeforeAnyCall() {
        app.signUp()
        app.users.signOut()
        val screen = signIn()
        val email = screen.view<EditText>(R.id.emailInput)
        // Both the empty and the incomplete address are refused synchronously: the error is read
        // right after the click, and no user appears.
        listOf("", "ann@").forEach {
            email.setText(it)
            screen.view<View>(R.id.loginButton).performClick()
            assertEquals(app.getString(R.string.sign_in_email_invalid), email.error?.toString())
            assertNull(app.users.getLiveUser().value)
        }
        email.setText("ann@example.com")
        screen.view<EditText>(R.id.passwordInput).setText("wrong")
        screen.view<View>(R.id.loginButton).performClick()
        // Waits for the dialog the screen shows after the failed call; its message argument must
        // be the fail string.
        waitFor { screen.supportFragmentManager.findFragmentByTag("AlertDialogFragment") != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("AlertDialogFragment") as AlertDialogFragment
        assertEquals(app.getString(R.string.sign_in_fail_message), dialog.requireArguments().getString("message"))
        assertFalse(screen.isFinishing)
        assertFalse(app.users.userIsSignedIn())
    }

    @Test
    fun facebookAndAppleSignInsEndCancelledAndSignNobodyIn() {
        // Nobody has signed up in this test, so the sign-in screen runs without an account.
        val screen = signIn()
        screen.view<View>(R.id.facebookButton).performClick()
        val facebook = shadowOf(screen).nextStartedActivityForResult
        // Answers the started sign-in activity with a cancel and no data; the screen must then
        // show the Facebook error text.
        shadowOf(screen).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)
        waitFor { app.getString(R.string.facebook_sign_in_error) in screen.texts() }
        // The Apple button shows its error without any started activity being answered.
        screen.view<View>(R.id.appleButton).performClick()
        waitFor { app.getString(R.string.error_apple_signin) in screen.texts() }
        assertFalse(app.users.userIsSignedIn())
    }

    @Test
    fun registerWithANameAnEmailAndAPasswordReturnsToTheTabItCameFrom() {
        val screen = Robolectric.buildActivity(RegisterActivity::class.java, Intent(app, RegisterActivity::class.java)
            .putExtra("directedLoginFrom", "fromActionAccount")).setup().get()
        mapOf(R.id.firstNameInput to "Bo", R.id.lastNameInput to "Ng", R.id.emailInput to "bo@example.com",
            R.id.confirmEmailInput to "bo@example.com", R.id.passwordInput to "secret1")
            .forEach { (id, text) -> screen.view<EditText>(id).setText(text) }
        // The button is waited for rather than clicked at once, since it becomes enabled only
        // after the typed fields have been taken in.
        waitFor { screen.view<View>(R.id.registerButton).isEnabled }
        screen.view<View>(R.id.registerButton).performClick()
        waitFor { screen.isFinishing }
        // The screen finishes with result code 5, and the new user is signed in.
        assertEquals(5, shadowOf(screen).resultCode)
        assertEquals("bo@example.com", app.users.getSignedInUser()?.primaryEmail)
    }

    @Test
    fun resetPasswordReachesTheBackendAndSignInConfirmsIt() {
        app.signUp()
        app.users.signOut()
        val screen = signIn()
        screen.view<EditText>(R.id.emailInput).setText("ann@example.com")
        screen.view<View>(R.id.forgotPasswordButton).performClick()
        // The reset screen is started for a result and receives the typed email.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ForgotPasswordActivity::class.java.name, request.intent.component?.className)
        val reset = Robolectric.buildActivity(ForgotPasswordActivity::class.java, request.intent).setup().get()
        assertEquals("ann@example.com", reset.view<EditText>(R.id.emailInput).text.toString())
        reset.view<View>(R.id.resetButton).performClick()
        waitFor { reset.isFinishing }
        // Reset finishes with code 2. That code is handed back to the sign-in screen, which must
        // then show the reset success text.
        assertEquals(2, shadowOf(reset).resultCode)
        shadowOf(screen).receiveResult(request.intent, 2, null)
        waitFor { app.getString(R.string.reset_password_success) in screen.texts() }
    }
}
