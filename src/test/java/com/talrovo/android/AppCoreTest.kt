/*
 * Checks what EviteApplication's start sets up and the repositories and helpers it wires, using
 * the application the runner creates. The dependency test reads Koin's global container. The
 * sign-in, poll and guest tests point the base URL preference at a fresh BackendStandIn before
 * building an ApiManager, and withHostedEvent bundles that with a registered host and one event.
 * Results are awaited with RxJava's blocking calls, or with waitFor, which drains the main looper
 * until a condition holds or ten seconds pass. The Crashlytics test reads the files the SDK writes
 * under the app's files directory.
 */
package com.talrovo.android

import analytics.AnalyticsTracker
import analytics.StartupTaskRunner
import android.content.Context
import android.os.Looper
import android.util.Log
import backend.OffersBackendStandIn
import com.raltetia.roktsdk.Rokt
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.models.v3.user.User
import androidx.room.EmptyResultSetException
import api.ApiManager
import backend.BackendStandIn
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.talrovo.android.data.room.EventGiftingData
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.repositories.AppUpdateRepository
import com.talrovo.android.repositories.ErrorRepository
import com.talrovo.android.repositories.GuestRepository
import com.talrovo.android.repositories.MemoryCachedGuestRepository
import com.talrovo.android.repositories.RSVPFilter
import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.EventGiftingRepository
import com.talrovo.android.repositories.EventLimitsRepository
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IPhotoRepository
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.PollAction
import com.talrovo.android.repositories.PollRepository
import com.talrovo.android.repositories.TemplateRepository
import com.talrovo.android.repositories.UserRepository
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppCoreTest {
    /**
     * The runner builds this application and runs its onCreate before each test.
     */
    private val app = RuntimeEnvironment.getApplication() as EviteApplication


    @Test
    fun startSetsUpDiForTheRepositoriesTheScreensInjectAndPublishesAnalytics() {
        // The statically published context must be the very object the application reports as its
        // context.
        assertSame(app.applicationContext, EviteApplication.appContext)
        val koin = GlobalContext.get()
        listOf<kotlin.reflect.KClass<out Any>>(IUserRepository::class, EventRepository::class, GuestRepository::class, TemplateRepository::class, ErrorRepository::class,
            AppUpdateRepository::class, EventGiftingRepository::class, IPhotoRepository::class, StartupTaskRunner::class)
            .forEach { assertNotNull(koin.get(it)) }
        // The user repository is bound as one shared instance, so two lookups return the same
        // object.
        assertSame(koin.get<IUserRepository>(), koin.get<IUserRepository>())
        // EventLimitsRepository needs an event id, supplied through parametersOf.
        assertNotNull(koin.get<EventLimitsRepository> { parametersOf("event-1") })
        // Play reports no update to a build it did not install.
        assertFalse(koin.get<AppUpdateRepository>().canAppBeUpdated())
        // Tracking only has to run without throwing; nothing is asserted on the event.
        koin.get<AnalyticsTracker>().track(AnalyticsEvent.Webpath("/home", "AppCoreTest"))
    }

    @Test
    fun hasVersionChangedIsTrueOncePerVersion() {
        val prefs = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Clearing the preferences removes app_version, so the first check reports a change and
        // stores the current version, and the second sees none.
        prefs.edit().clear().commit()
        assertTrue(app.hasVersionChanged())
        assertFalse(app.hasVersionChanged())
        // An older stored version counts as a change and is overwritten with the build's version
        // name, 18.0.0 here.
        prefs.edit().putString("app_version", "17.9.0").commit()
        assertTrue(app.hasVersionChanged())
        assertEquals("18.0.0", prefs.getString("app_version", null))
    }

    @Test
    fun userRepositorySignsInKeepsTheUserAndSignsOut() {
        BackendStandIn().use { backend ->
            app.getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl).commit()
            val prefs = SharedPrefsHelper(app, Gson())
            val repository = UserRepository(ApiManager(app, prefs), prefs)
            // Registration signs the new user in; signOut then returns the repository to signed
            // out.
            repository.awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
            repository.signOut()
            assertFalse(repository.userIsSignedIn())

            // The live user is taken before the failed sign-in and ends up holding that attempt's
            // result, whose errorCode is non-blank.
            val liveUser = repository.getLiveUser()
            repository.awaitSignIn { signIn(UserRepository.PROVIDER_EVITE, "ann@example.com", "wrong") }
            assertTrue(liveUser.value!!.errorCode!!.isNotBlank())
            assertFalse(repository.userIsSignedIn())

            repository.awaitSignIn { signIn(UserRepository.PROVIDER_EVITE, "ann@example.com", "secret") }
            assertTrue(repository.userIsSignedIn())
            // A second repository over new helpers still finds the user, so the sign-in is stored
            // in the shared preferences, not only in memory.
            val stored = UserRepository(ApiManager(app, prefs), SharedPrefsHelper(app, Gson())).getSignedInUser()
            assertEquals("ann@example.com", stored.primaryEmail)
            // getUserProfile fetches the profile from the backend rather than the stored user.
            assertEquals("Ann", repository.getUserProfile().blockingGet().user.firstName)

            repository.signOut()
            assertFalse(repository.userIsSignedIn())
            // After sign-out the stored user is not null but has a blank id.
            assertTrue(repository.getSignedInUser().userId.isBlank())
        }
    }

    /** Runs [block] with the backend stand-in, a registered host signed in and one event of theirs. */
    private fun withHostedEvent(block: (ApiManager, String) -> Unit) {
        BackendStandIn().use { backend ->
            app.getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl).commit()
            val prefs = SharedPrefsHelper(app, Gson())
            val apiManager = ApiManager(app, prefs)
            UserRepository(apiManager, prefs).awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
            // The event is created through the raw service and its id is passed to block.
            val eventId = apiManager.eviteService.createEvent(Event().apply { title = "Picnic" }).blockingGet().eventDetails.event.id
            block(apiManager, eventId)
        }
    }

    @Test
    fun pollVotesMoveAndOtherOptionsNeedThePollToAllowThem() {
        withHostedEvent { apiManager, eventId ->
            val polls = PollRepository(apiManager.pollService)
            val poll = polls.createPoll(eventId, "When?", listOf("Sat", "Sun")).blockingGet().poll
            // The poll's two option ids are taken in the order the options were given.
            val (sat, sun) = poll.options.map { it.id }
            // The first call names no action; the counts after the next call show it was taken as
            // a vote for the first option.
            polls.pollAction(eventId, poll.id.toString(), optionId = sat).blockingGet()
            // Voting for the other option moves the one vote, first option 1 to 0 and second 0 to
            // 1, rather than adding a second vote.
            val moved = polls.pollAction(eventId, poll.id.toString(), PollAction.VOTE, optionId = sun).blockingGet().poll
            assertEquals(listOf(0, 1), moved.options.map { it.responseCount })
            assertTrue(moved.voted)
            // This poll was created without allowing other options, so adding one fails;
            // test().await() collects the error instead of throwing it.
            assertTrue(polls.pollAction(eventId, poll.id.toString(), PollAction.ADD_OTHER, otherOption = "Mon").test().await().errors().isNotEmpty())
        }
    }

    @Test
    fun eventGiftingRoundTripsThroughTheRoomDao() {
        val repository = EventGiftingRepository(app)
        val data = EventGiftingData("event-7", 1234L, false)
        // Each Room call is subscribed on the io scheduler before blocking, since Room refuses
        // database work on the main thread.
        repository.save(data).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(data, repository.getForEvent("event-7").subscribeOn(Schedulers.io()).blockingGet())
        repository.deleteForEvent("event-7").subscribeOn(Schedulers.io()).blockingAwait()
        // After deletion the Single fails with Room's EmptyResultSetException instead of emitting
        // a value.
        val missing = repository.getForEvent("event-7").subscribeOn(Schedulers.io()).test().await().errors()
        assertTrue(missing.single() is EmptyResultSetException)
    }

    /**
     * Checks condition, idling the main looper between tries so posted work runs, until it holds
     * or ten seconds pass; the last check's result is returned for the caller to assert.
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
    fun startInitialisesTheOffersSdk() {
        OffersBackendStandIn().use { offers ->
            Rokt.setEnvironment(Rokt.Environment.Custom(offers.baseUrl))
            // onCreate runs a second time on the already started application.
            app.onCreate()
            // The init request is recognised by the tag id header it carries.
            assertTrue(waitFor { offers.inits.any { it.headers["rokt-tag-id"] == "YOUR_ROKT_TAG_ID" } })
        }
    }

    @Test
    fun logToCrashlyticsSkipsVerboseAndDebugAndReportsThrowablesWithTheSignedInUser() {
        // FirebaseApp outlives the application of an earlier test class in this sandbox: start it for this one.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
        // The saved user's id and premium flag are what the checks below find as the user data and
        // the isPro key.
        SharedPrefsHelper(app, Gson()).savedUser = User().apply { userId = "user-42"; hasPremiumPass = true }
        // Joins the contents of every file with this name anywhere under the Crashlytics v3
        // directory, across all session folders.
        fun session(name: String) = File(app.filesDir, ".crashlytics.v3").walkTopDown()
            .filter { it.name == name }.joinToString { String(it.readBytes()) }
        // Debug and verbose calls are dropped, even with a throwable.
        app.logToCrashlytics(Log.DEBUG, "debug line", RuntimeException("debug failure"))
        app.logToCrashlytics(Log.VERBOSE, "verbose line", null)
        app.logToCrashlytics(Log.WARN, "warning line", null)
        // A warning becomes a line in userlog; the file is written in the background, so the test
        // waits for it.
        assertTrue(waitFor { "warning line" in session("userlog") })
        app.logToCrashlytics(Log.ERROR, "error line", RuntimeException("error failure"))
        // An error with a throwable is written as an event file.
        assertTrue(waitFor { "error failure" in session("event0000000000") })
        assertTrue("user-42" in session("user-data"))
        assertTrue("\"isPro\":\"true\"" in session("keys"))
        assertFalse("debug line" in session("userlog") || "verbose line" in session("userlog"))
        assertFalse("debug failure" in session("event0000000000"))
    }

    @Test
    fun guestRepliesChangeTheCountsAndTheCachedListsReload() {
        withHostedEvent { apiManager, eventId ->
            val guests: GuestRepository = MemoryCachedGuestRepository(apiManager.guestService)
            // test() subscribes before any change so every notified event id is recorded.
            val updated = guests.getUpdateNotificationObservable().test()
            val added = guests.addGuestsToEvent(eventId, listOf(Guest(name = "Bo", email = "bo@example.com"), Guest(name = "Cy"))).blockingGet().message
            // Adding guests through the repository notifies once with the event id.
            assertEquals(listOf(eventId), updated.values())
            val all = guests.getEventGuests(eventId).blockingGet()
            // Both new guests have no reply yet, so undecided is 2.
            assertEquals(2, all.message.summary.undecidedCount)

            // A change made past the repository is not seen until the event's cached lists are dropped.
            apiManager.guestService.createGuest(eventId, listOf(Guest(name = "Di"))).blockingGet()
            // The cached list still holds two guests; the third, created past the repository, is
            // missing.
            assertEquals(2, guests.getEventGuests(eventId).blockingGet().message.guestList.size)
            // updateGuest notifies and drops the event's cached lists, so the reads below see the
            // third guest.
            guests.updateGuest(eventId, added[0].guestId, GuestFieldChangeBody(rsvpResponse = "yes", numberOfAdults = 2)).blockingAwait()
            assertEquals(listOf(eventId, eventId), updated.values())
            val yes = guests.getEventGuests(eventId, rsvpFilter = RSVPFilter.YES).blockingGet().message
            assertEquals(listOf("Bo"), yes.guestList.map { it.name })
            assertEquals(1, yes.summary.yesCount)
            // After one guest replies yes, undecided counts the other two: 3 − 1 = 2.
            assertEquals(2, yes.summary.undecidedCount)
            val coming = guests.getWhoIsComing(eventId, 10, 1).blockingGet()
            // adultYes sums the adults of yes replies: the one yes guest brings 2.
            assertEquals(2, coming.summary.adultYes)
            assertEquals(listOf("Cy", "Di"), coming.guestList.noReply.map { it.name })
            val summary = apiManager.eviteService.getEventSummary(eventId).blockingGet().eventSummary
            // The backend's event summary previews only the guest who replied yes.
            assertEquals(listOf("Bo"), summary.whoIsComing!!.guestPreviews!!.map { it!!.guestName })
        }
    }
}
