/*
 * Drives the premium designer and editor web screens under Robolectric, calling their JavaScript
 * bridges by reflection in place of the page. A user signs up before each test, and each test
 * creates its own event through the event service. The design screen then hands the event to the
 * editor, or the editor is opened on it directly. saveGoldenParty posts a draft through the
 * editor's saveDraft bridge and polls the backend until the title changes. The tests then check
 * where the editor goes: home, back to its caller with RESULT_OK, or on to invites and the result
 * page.
 */
package com.talrovo.android.purchase

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import api.ApiManager
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.home.fileInput
import com.talrovo.android.invitation.create.PremiumDesignActivity
import com.talrovo.android.invitation.create.PremiumEditActivity
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.views.invitation.activities.InviteGuestActivity
import managers.ContactsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** The premium designer and editor: the design page hands its event to the editor, whose saved draft updates the event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class PremiumDesignTest {
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    /**
     * A getter, so each use looks up the Koin context current at that moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun signUp() {
        koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
    }

    @After
    fun close() {
        app.backend.close()
        app.offers.close()
    }

    /** The editor's page saves the event as "Golden party", and the save reaches the backend. */
    private fun saveGoldenParty(editView: ShadowWebView, eventId: String) {
        // The draft is the event serialised with the gson that ApiManager holds, carrying only the
        // id and the new title.
        val saved = koin.get<ApiManager>().gson.toJson(Event().apply { id = eventId; title = "Golden party" })
        // ShadowWebView returns the bridge objects untyped, so postMessage is found and called by
        // reflection with the JSON, in place of the page's own script.
        editView.getJavascriptInterface("saveDraft").javaClass.getMethod("postMessage", String::class.java)
            .invoke(editView.getJavascriptInterface("saveDraft"), saved)
        // Moves the main looper clock 3 s ahead so delayed work posted by the save runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // Polls the backend for up to 300 rounds, 10 ms apart. return@repeat only ends the current
        // round, so after a match the remaining rounds just repeat the quick read without idling
        // or sleeping.
        repeat(300) {
            if (koin.get<ApiManager>().eviteService.getEvent(eventId, false, false).blockingGet().eventDetails.event.title == "Golden party") return@repeat
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        // This final read fails the test if the save never reached the backend.
        assertEquals("Golden party", koin.get<ApiManager>().eviteService.getEvent(eventId, false, false).blockingGet().eventDetails.event.title)
    }

    @Test
    fun aDesignIsEditedAndItsSavedDraftUpdatesTheEvent() {
        // The event must exist before the design page can hand it on.
        val eventId = koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Party" }).blockingGet().eventDetails.event.id
        // The template and category extras must reach the design page's URL, which is checked
        // below.
        val design = Intent(app, PremiumDesignActivity::class.java).putExtra("KEY_TEMPLATE_ID", "golden-birthday")
            .putExtra("KEY_TEMPLATE_CATEGORY", "birthday").putExtra("KEY_VERSION_NAME", "v1").putExtra("KEY_CATEGORY_ID", "birthday")
        val designer = Robolectric.buildActivity(PremiumDesignActivity::class.java, design).setup().get()
        val designView = shadowOf(designer.findViewById<WebView>(R.id.designWebView)!!)
        // lastLoadedUrl is also the assertion message, so a failure shows the URL that was loaded.
        assertTrue(designView.lastLoadedUrl, designView.lastLoadedUrl.startsWith(app.backend.baseUrl) && "template=golden-birthday" in designView.lastLoadedUrl)

        // The design page, once shown, hands over the event that it saved.
        designView.webViewClient.onPageStarted(designer.findViewById(R.id.designWebView)!!, designView.lastLoadedUrl, null as Bitmap?)
        // onPageStarted is called by hand, in place of a real page load, before onNav passes the
        // event id.
        designView.getJavascriptInterface("onNav").javaClass.getMethod("postMessage", String::class.java)
            .invoke(designView.getJavascriptInterface("onNav"), eventId)
        // The editor is started for a result, so nextStartedActivityForResult is read.
        val edit = shadowOf(designer).nextStartedActivityForResult
        assertEquals(PremiumEditActivity::class.java.name, edit.intent.component!!.className)

        // The editor is built from that very intent, so its event_id comes from the design
        // screen's extras.
        val editor = Robolectric.buildActivity(PremiumEditActivity::class.java, edit.intent).setup().get()
        val editView = shadowOf(editor.findViewById<WebView>(R.id.editWebView)!!)
        assertTrue(editView.lastLoadedUrl.contains("event_id=$eventId"))

        // A video recorded from the page's video dialog reaches its file input.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Set by the chooser callback; it stays null if the chooser never answers.
        var picked: List<Uri>? = null
        editView.webChromeClient.onShowFileChooser(editor.findViewById(R.id.editWebView), { picked = it?.toList() }, fileInput("video/*"))
        // Picks record video on the dialog that the chooser showed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.record_video)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The capture is started for a result and must be a video capture intent.
        val capture = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
        val video = Uri.parse("content://media/external/video/media/7")
        // Delivering RESULT_OK with a content Uri as data completes the chooser, so picked must
        // hold exactly that Uri.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, Intent().setData(video))
        assertEquals(listOf(video), picked)
        saveGoldenParty(editView, eventId)
        // On the design path, a saved draft sends the editor home and finishes it.
        assertEquals(HomeActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun editedDetailsAreSavedAndTheEditorReturnsToTheDesignScreen() {
        val eventId = koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Party" }).blockingGet().eventDetails.event.id
        // Opened directly with KEY_IS_EDIT_DETAILS set; here the save goes back to the caller
        // instead of moving on.
        val editor = Robolectric.buildActivity(PremiumEditActivity::class.java, Intent(app, PremiumEditActivity::class.java)
            .putExtra("KEY_EVENT_ID", eventId).putExtra("KEY_IS_EDIT_DETAILS", true)).setup().get()
        val editView = shadowOf(editor.findViewById<WebView>(R.id.editWebView)!!)
        saveGoldenParty(editView, eventId)
        // The editor only sets RESULT_OK and finishes; it starts no other screen.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertTrue(editor.isFinishing)
        assertEquals(null, shadowOf(editor).nextStartedActivity)
    }

    @Test
    fun aNewDesignsGuestsAreSentFromTheEditorAndTheResultPageFollows() {
        val eventId = koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Party" }).blockingGet().eventDetails.event.id
        val editor = Robolectric.buildActivity(PremiumEditActivity::class.java, Intent(app, PremiumEditActivity::class.java).putExtra("KEY_EVENT_ID", eventId)).setup().get()
        val editView = shadowOf(editor.findViewById<WebView>(R.id.editWebView)!!)
        // From the editor, onNav with the event id leads on to inviting guests.
        editView.getJavascriptInterface("onNav").javaClass.getMethod("postMessage", String::class.java).invoke(editView.getJavascriptInterface("onNav"), eventId)
        // Unlike until, this loop never throws. Rounds after an activity has started skip the idle
        // and the sleep.
        repeat(300) { if (shadowOf(editor).peekNextStartedActivity() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // Granted before the invite screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val invite = Robolectric.buildActivity(InviteGuestActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()

        // Selects one contact through the ContactsManager that Koin resolves with this event id as
        // its parameter.
        koin.get<ContactsManager> { parametersOf(eventId) }.selectContact(EviteContact().apply { name = "Bo Li"; email = "bo@example.com" })
        // Sending the chosen guest must lead to the result page with entry type INVITE_MORE.
        invite.findViewById<View>(R.id.send_invite_button)!!.performClick()
        repeat(300) { if (shadowOf(invite).peekNextStartedActivity() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        val result = shadowOf(invite).nextStartedActivity
        assertEquals(FrpActivity::class.java.name, result.component!!.className)
        assertEquals(FrpEntryType.INVITE_MORE, result.getParcelableExtra<FrpIntents>("INFO_EXTRA")!!.entryType)
    }
}
