/*
 * Checks developer-facing screens under Robolectric with the program's Application. The report
 * helper opens ErrorDebugActivity with a Serializable exception in the caught_exception extra and
 * returns its title and body; the first test uses it to show which exception types count as
 * crashes. The example-screen test signs up through the Koin-provided user repository, creates an
 * event through ApiManager and polls until the screen shows the event's title. The last test
 * expects the debug menu and environments screens to throw while they are being created.
 */
package com.talrovo.android.developer

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import api.ApiManager
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.base.ErrorDebugActivity
import com.talrovo.android.bluesky.espresso.EspressoExampleActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.repositories.IUserRepository
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.Serializable

/** The error report screen, the example screen and the two developer screens that release builds refuse. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class DeveloperScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds and sets up the screen, idles the main looper so posted text updates land, and
     * returns the title and body as a pair.
     */
    private fun report(error: Serializable): Pair<String, String> {
        val activity = Robolectric.buildActivity(ErrorDebugActivity::class.java, Intent(app, ErrorDebugActivity::class.java).putExtra("caught_exception", error)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.requireViewById<TextView>(R.id.errorTitle).text.toString() to activity.requireViewById<TextView>(R.id.errorText).text.toString()
    }

    @Test
    fun theErrorScreenTellsCrashesFromOtherReportsAndListsAGroupsErrors() {
        // An IllegalStateException with a cause yields a crash report whose body includes both
        // messages along with a CAUSE label.
        val (crashTitle, crash) = report(IllegalStateException("broken", RuntimeException("underneath")))
        assertEquals("Crash report", crashTitle)
        // PROBABLY A CRASH is not a substring of PROBABLY NOT A CRASH, so these checks tell the
        // two verdicts apart.
        assertTrue(crash.contains("PROBABLY A CRASH") && crash.contains("broken") && crash.contains("CAUSE") && crash.contains("underneath"))

        // UndeliverableException and CompositeException both count as non-crash reports; for the
        // composite, each inner exception's message appears in the body.
        val (otherTitle, other) = report(UndeliverableException(RuntimeException("late")))
        assertEquals("Error report", otherTitle)
        assertTrue(other.contains("PROBABLY NOT A CRASH") && other.contains("late"))

        val (groupTitle, group) = report(CompositeException(RuntimeException("first"), IllegalArgumentException("second")))
        assertEquals("Error report", groupTitle)
        assertTrue(group.contains("PROBABLY NOT A CRASH") && group.contains("first") && group.contains("second"))
    }

    @Test
    fun theExampleScreenLoadsTheEventItIsGiven() {
        // GlobalContext is Koin's process-wide container, so the signed-in user and the ApiManager
        // here are the instances the screen resolves.
        val koin = GlobalContext.get()
        koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        // The event is created synchronously with blockingGet, and only its id is passed to the
        // screen.
        val eventId = koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Picnic" }).blockingGet().eventDetails.event.id
        val activity = Robolectric.buildActivity(EspressoExampleActivity::class.java, Intent(app, EspressoExampleActivity::class.java).putExtra("event_id", eventId)).setup().get()
        val title = activity.requireViewById<TextView>(R.id.eventTitle)
        // The loop idles the looper and sleeps 10 ms until the title fills or 10 seconds pass; an
        // empty title then fails the assertion.
        val end = System.currentTimeMillis() + 10_000
        while (title.text.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals("Picnic", title.text.toString())
    }

    @Test
    fun theDeveloperScreensRefuseToOpenInThisBuild() {
        // The exception is expected during create, before setup runs; the debug menu is checked
        // for its exact message and the environments screen for its message prefix.
        val debug = assertThrows(Exception::class.java) { Robolectric.buildActivity(DebugMenuActivity::class.java).create() }
        assertEquals("Can't access debug menu in release builds", debug.message)
        val environments = assertThrows(RuntimeException::class.java) { Robolectric.buildActivity(EnvironmentsActivity::class.java).create() }
        assertTrue(environments.message!!.startsWith("Attempted to use a feature intended exclusively for developers"))
    }
}
