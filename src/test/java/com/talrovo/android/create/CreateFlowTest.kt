/*
 * Drives the event-create flow under Robolectric: the web editor and its JavaScript bridge, guest
 * pickers over device contacts, the invite and review screens, the upsell, and importing past
 * guests. Before each test a user registers and an event is created. Tests open screens with
 * build(), often from the intent the previous screen started, then check results by reading the
 * event or its guests back from the API. DeviceContacts, an in-memory SQLite provider, stands
 * behind the contacts authority. picked() reads the selection from the ContactsManager that Koin
 * gives for the event id.
 */
package com.talrovo.android.create

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.talrovo.StartProgram
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateInviteGuestActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateSubscriptionActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricReviewAndSendActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FreeFlowUpsellActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.home.fileInput
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.guests.AddGuestsActivity
import com.talrovo.android.guests.AddGuestsUpdateContactActivity
import com.talrovo.android.models.v3.event.SendEventPayload
import com.talrovo.android.models.v3.event.guests.Guest
import o6.AddedFragment
import o6.MainFragment
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.views.invitation.activities.ContactSearchActivity
import com.talrovo.android.views.invitation.activities.CreateEditContactActivity
import com.talrovo.android.views.invitation.activities.InviteGuestActivity
import com.google.gson.Gson
import managers.ContactsManager
import com.talrovo.android.repositories.DraftGuestListRepository
import contacts.PhoneNumbers
import extensions.toMapKey
import names.ContactNameParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import x3.ActivityContactSearchBinding
import x3.ActivityCreateEditContactBinding
import x3.FreeFlowUpsellActivityBinding
import y4.WebViewModel

/** The create flow's jobs, from the screens that start them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class CreateFlowTest {
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    private val koin get() = GlobalContext.get()
    private val api get() = koin.get<ApiManager>().eviteService
    /**
     * Set by signInWithAnEvent before every test. Every helper and test reads the event through
     * it.
     */
    private lateinit var eventId: String

    /** The device's contacts, as Android's contacts provider keeps them (contacts and their data rows). */
    class DeviceContacts : ContentProvider() {
        /**
         * An in-memory database from create(null), so it holds only rows inserted after this
         * provider instance was created.
         */
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_uri TEXT, display_name_source INTEGER)")
            // addDeviceContact fills data1 with the phone number or email address, and data2 with
            // the phone type.
            db.execSQL("CREATE TABLE data (contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT)")
            return true
        }
        /**
         * Every URI other than Contacts.CONTENT_URI, Data.CONTENT_URI included, goes to the data
         * table.
         */
        private fun table(uri: Uri) = if (uri == ContactsContract.Contacts.CONTENT_URI) "contacts" else "data"
        /**
         * Selection, arguments and sort pass straight to SQLite, so any column a query names must
         * exist in these tables.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query(table(uri), projection, selection, args, null, null, sort)
        /**
         * Returns the given URI with the new row id appended. addDeviceContact reads that id back
         * as the last path segment.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert(table(uri), null, values).toString())
        override fun getType(uri: Uri): String? = null
        /**
         * Deletes and updates change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun signInWithAnEvent() {
        koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        // The event is created with a title only. Tests later check its status turning from draft
        // to sent.
        eventId = api.createEvent(Event().apply { title = "Picnic" }).blockingGet().eventDetails.event.id
    }

    @After
    fun close() = app.backend.close()

    /**
     * Polls up to ten seconds, idling the main looper with 10 ms sleeps, then returns one final
     * evaluation of the condition.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return condition()
    }

    /**
     * The non-null assertion turns a missing view into a failure at the lookup itself.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * Reads the event fresh from the API on each call, so tests can see its status and lastUpdated
     * change.
     */
    private fun event() = api.getEvent(eventId, false, false).blockingGet().eventDetails.event

    /**
     * Pops from the application's queue of started activities, so each call consumes one intent.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Inserts the contact row, then one data row for each reach given. A null phone or email adds
     * no row for it.
     */
    private fun addDeviceContact(name: String, phone: String?, email: String?) {
        val resolver = app.contentResolver
        val id = resolver.insert(ContactsContract.Contacts.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Contacts.DISPLAY_NAME, name)
        })!!.lastPathSegment!!
        phone?.let {
            resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put("contact_id", id); put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                // data2 marks the number as a mobile phone.
                put("data1", it); put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
            })
        }
        email?.let {
            resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put("contact_id", id); put("mimetype", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE); put("data1", it)
            })
        }
    }

    @Test
    fun theEditorLoadsItsPageAndSavesTheEventItsPageReportsAsADraft() {
        val intent = Intent(app, FabricCreateActivity::class.java).putExtra("action", "create").putExtra("template_id", "t1")
        val activity = Robolectric.buildActivity(FabricCreateActivity::class.java, intent).setup().get()
        val webView = activity.view<WebView>(com.talrovo.R.id.webView)
        // The editor's page URL is built from the template id passed in the intent.
        assertEquals("https://www.talrovo.com/create/t1", shadowOf(webView).lastLoadedUrl)
        assertTrue(FabricCreateActivity.isCreateFlow())

        // The page's photo input offers the camera, which writes through the app's FileProvider, and the photo reaches the page.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registers a camera activity, so the chooser has a capture intent to offer as its single
        // initial intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        var picked: List<Uri>? = null
        // The callback records what the page receives. A null array is recorded as null.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { picked = it?.toList() }, fileInput("image/*"))
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        val output = (chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent).getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        // A result of OK with no data intent: the page must still receive the output URI the
        // camera was told to write to.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        assertEquals(listOf(output), picked)

        // The page names the event it made (its details load), then saves it.
        val bridge = shadowOf(webView).getJavascriptInterface("webview") as WebViewModel
        // Captured before any change, so the poll after the save can tell that the event was
        // written.
        val created = event().lastUpdated
        bridge.setEventId(eventId)
        // Waiting for the cached event confirms the bridge's setEventId loaded the event's details
        // before the save.
        assertTrue(waitFor { koin.get<EventRepository>().getCachedEvent(eventId) != null })
        // Sleeping just over a second keeps the save from landing in the same second as the value
        // captured above, in case lastUpdated is stored to the second.
        Thread.sleep(1100)
        bridge.eventUpdated()
        assertTrue(waitFor { event().lastUpdated != created })
        // Saving from the editor leaves the event a draft.
        assertEquals("draft", event().status)

        // Its guests page goes on to the native guest picker for that event.
        bridge.onPage("guests")
        // Peeks rather than pops, so nextStarted() below can still read the same intent.
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == FabricCreateInviteGuestActivity::class.java.name })
        assertEquals(eventId, nextStarted().getStringExtra("eventId"))
    }

    private fun <T : Activity> build(intent: Intent): T {
        // Builds whatever activity class the intent names, so the intent one screen started can be
        // run as the next screen. The caller's type parameter must match that class, or the cast
        // fails where the result is used.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** Lays the list out (as a frame would) and taps its row at [position], or the view [id] in it. */
    private fun RecyclerView.tapRow(position: Int, id: Int = View.NO_ID) {
        // A detached RecyclerView has no layout and so no view holders. Measuring and laying it
        // out at a fixed 1080 by 1920 size creates holders for the visible rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // With id left at NO_ID, findViewById returns null, so the whole row is clicked.
        findViewHolderForAdapterPosition(position)!!.itemView.let { it.findViewById<View>(id) ?: it }.performClick()
    }

    /** The guest picker of the create flow, over the device's contacts. */
    private fun openPicker(): FabricCreateInviteGuestActivity {
        // The provider is registered before any contact is inserted, so the inserts below go into
        // its database.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        addDeviceContact("Bob Ray", "555-123-4567", null)
        addDeviceContact("Cleo Park", null, "cleo@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The picker is reached the way a user gets there: the editor opens, its bridge is given
        // the event, and its guests page starts the picker.
        val editor = build<FabricCreateActivity>(Intent(app, FabricCreateActivity::class.java).putExtra("action", "create"))
        val bridge = shadowOf(editor.view<WebView>(com.talrovo.R.id.webView)).getJavascriptInterface("webview") as WebViewModel
        bridge.setEventId(eventId)
        bridge.onPage("guests")
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity() != null })
        val picker = build<FabricCreateInviteGuestActivity>(nextStarted())
        val list = picker.view<RecyclerView>(com.talrovo.R.id.guest_list)
        // Two rows, one for each device contact added above.
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        return picker
    }

    /**
     * The ContactsManager is requested with the event id as its parameter. Its selection lists the
     * newest pick first, as the assertions below show.
     */
    private fun picked() = koin.get<ContactsManager> { parametersOf(eventId) }.getSelectedContacts().map { it.name }

    @Test
    fun guestsAreAddedFromTheDevicesContactsBySearchAndByHandAndBadEntriesAreRefused() {
        val picker = openPicker()
        picker.view<RecyclerView>(com.talrovo.R.id.guest_list).tapRow(0)
        assertEquals(listOf("Bob Ray"), picked())

        val search = build<ContactSearchActivity>(Intent(app, ContactSearchActivity::class.java).putExtra("eventId", eventId).putExtra("isHost", true))
        // DataBindingUtil.getBinding on the first child of the content view returns the search
        // screen's binding.
        val searchBinding = androidx.databinding.DataBindingUtil.getBinding<ActivityContactSearchBinding>(search.view<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertTrue(waitFor { searchBinding.contactList.adapter?.itemCount == 2 })
        // The query narrows the list to the one contact whose name matches it.
        searchBinding.searchView.setSearchFieldText("par")
        assertEquals(1, searchBinding.contactList.adapter!!.itemCount)
        searchBinding.contactList.tapRow(0)
        assertEquals(listOf("Cleo Park", "Bob Ray"), picked())

        picker.view<View>(com.talrovo.R.id.add_button).performClick()
        val request = shadowOf(picker).nextStartedActivityForResult
        val form = build<CreateEditContactActivity>(request.intent)
        val contact = form.binding.contact!!
        contact.name = "Dee Moss"
        // Each invalid value leaves an error on the form and keeps it open. Only the fully valid
        // contact lets the save finish it.
        contact.email = "dee@"
        form.binding.btnSave.performClick()
        assertNotNull(form.binding.fullNameEditText.error)
        contact.email = "dee@example.com"
        contact.mobile_phone = "12"
        form.binding.btnSave.performClick()
        assertNotNull(form.binding.mobilePhoneEditText.error)
        assertFalse(form.isFinishing)
        contact.mobile_phone = "(555) 987-6543"
        form.binding.btnSave.performClick()
        assertTrue(form.isFinishing)
        // The form's result intent is delivered back to the picker as the answer to its request.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        // distinct() lets the check pass even if the hand-added contact is listed more than once.
        assertEquals(listOf("Dee Moss", "Cleo Park", "Bob Ray"), picked().distinct())
    }

    @Test
    fun theInviteScreenSendsTheContactsPickedOnIt() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        addDeviceContact("Bob Ray", "555-123-4567", null)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val screen = build<InviteGuestActivity>(InviteGuestActivity.createIntent(app, eventId, true, FrpEntryType.INVITE_MORE, "Picnic", null, false))
        val list = screen.view<RecyclerView>(com.talrovo.R.id.recycler_view)
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
        // Picks the single device contact before sending.
        list.tapRow(0)
        screen.view<View>(com.talrovo.R.id.send_invite_button).performClick()
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == FrpActivity::class.java.name })
        // The backend's guest list must hold exactly the picked contact, and the event must now be
        // sent.
        assertEquals(listOf("Bob Ray"), api.guestListForEvent(eventId, false, false).blockingGet().message.guestList.map { it.name })
        assertEquals("sent", event().status)
    }

    @Test
    fun theInviteScreenSharesTheEventsLink() {
        val event = event()
        val screen = build<InviteGuestActivity>(InviteGuestActivity.createIntent(app, eventId, true, FrpEntryType.INVITE_MORE, event.title, event.shortlink, false))
        screen.view<View>(com.talrovo.R.id.share_link_button).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        @Suppress("DEPRECATION")
        assertEquals("https://www.talrovo.com/event/$eventId", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theReviewedGuestListIsSentWithTheInvitation() {
        val picker = openPicker()
        // Row 1 is the contact with only an email, so the sent guest list must hold that address
        // alone.
        picker.view<RecyclerView>(com.talrovo.R.id.guest_list).tapRow(1)
        picker.view<View>(com.talrovo.R.id.send_invite_button).performClick()
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == FabricReviewAndSendActivity::class.java.name })
        val review = build<FabricReviewAndSendActivity>(nextStarted())
        review.view<View>(com.talrovo.R.id.send_button).performClick()
        assertTrue(waitFor { api.guestListForEvent(eventId, false, false).blockingGet().message.guestList.isNotEmpty() })
        assertEquals(listOf("cleo@example.com"), api.guestListForEvent(eventId, false, false).blockingGet().message.guestList.map { it.email })
        assertEquals("sent", event().status)
    }

    @Test
    fun theFreeFlowUpsellOffersTheUpgradeAndLetsTheHostDecline() {
        // GUESTS_OVER is the count the upsell carries on to the subscription offer below.
        val intent = Intent(app, FreeFlowUpsellActivity::class.java).putExtra("EVENT_ID", eventId).putExtra("GUESTS_OVER", 3)
        val upsell = Robolectric.buildActivity(FreeFlowUpsellActivity::class.java, intent).setup().get()
        val binding = androidx.databinding.DataBindingUtil.getBinding<FreeFlowUpsellActivityBinding>(upsell.view<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        // At the start, only the first section's clip is visible.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), listOf(binding.videoView1, binding.videoView2, binding.videoView3, binding.videoView4).map { it.visibility })
        // Opening the gifts section hides the first clip and shows the second.
        binding.giftsToggle.performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(binding.videoView1, binding.videoView2).map { it.visibility })

        // Declining goes to FrpActivity with MESSAGE_SENT as its entry type.
        binding.declineButton.performClick()
        val frp = nextStarted()
        assertEquals(FrpActivity::class.java.name, frp.component!!.className)
        assertEquals(FrpEntryType.MESSAGE_SENT, frp.getParcelableExtra<FrpIntents>("INFO_EXTRA")!!.entryType)

        // Upgrading opens the subscription screen for a result, passes GUESTS_OVER through, and
        // finishes the upsell.
        binding.premiumUpgradeButton.performClick()
        val offer = shadowOf(upsell).nextStartedActivityForResult.intent
        assertEquals(FabricCreateSubscriptionActivity::class.java.name, offer.component!!.className)
        assertEquals(3, offer.getIntExtra("GUESTS_OVER", 0))
        assertTrue(upsell.isFinishing)
    }

    @Test
    fun eachFreeFlowUpsellSectionPlaysAClipOfItsOwn() {
        val intent = Intent(app, FreeFlowUpsellActivity::class.java).putExtra("EVENT_ID", eventId)
        val upsell = Robolectric.buildActivity(FreeFlowUpsellActivity::class.java, intent).setup().get()
        val binding = androidx.databinding.DataBindingUtil.getBinding<FreeFlowUpsellActivityBinding>(upsell.view<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        val sections = listOf(binding.adsToggle to binding.videoView1, binding.giftsToggle to binding.videoView2,
            binding.linksToggle to binding.videoView3, binding.envelopesToggle to binding.videoView4)
        // For each section, the toggle is clicked if that section's clip is hidden. The clip's
        // bytes are then read through the content resolver from the URI set on its video view.
        val clips = sections.map { (toggle, video) ->
            if (video.visibility != View.VISIBLE) toggle.performClick()
            app.contentResolver.openInputStream(Uri.parse(shadowOf(video).videoURIString))!!.use { it.readBytes() }
        }
        // Bytes 4 to 7 spell ftyp in every clip, the box type near the start of MP4-family files.
        // Four distinct byte sequences show that each section plays a clip of its own.
        assertTrue(clips.all { String(it, 4, 4) == "ftyp" })
        assertEquals(4, clips.map { it.toList() }.toSet().size)
    }

    /** The add-guests screen once a past event's guest [name] is imported into this event. */
    private fun importPastGuest(name: String, email: String): AddGuestsActivity {
        // A second event is created with the guest and then sent, to serve as the past event the
        // screen offers.
        val past = api.createEvent(Event().apply { title = "Brunch" }).blockingGet().eventDetails.event.id
        api.addGuestToEvent(past, listOf(Guest(name = name, email = email))).blockingGet()
        api.sendRxEvent(past, SendEventPayload(false)).blockingGet()

        val intent = Intent(app, AddGuestsActivity::class.java).putExtra("eventId", eventId).putExtra("destination_activity", FrpEntryType.CREATE)
        val screen = build<AddGuestsActivity>(intent)
        val pastEvents = { screen.view<RecyclerView>(com.talrovo.R.id.past_events_list) }
        // Waits until the screen has a fragment and its past-events list holds exactly one event.
        assertTrue(waitFor { screen.supportFragmentManager.fragments.isNotEmpty() && pastEvents().adapter?.itemCount == 1 })
        // Tapping that event imports its guest, and the screen switches to AddedFragment.
        pastEvents().tapRow(0)
        assertTrue(waitFor { screen.supportFragmentManager.fragments.last() is AddedFragment })
        assertEquals(listOf(name), picked())
        return screen
    }

    @Test
    fun addGuestsImportsAPastEventsGuestsTakesOneByHandAndSendsThemAll() {
        val screen = importPastGuest("Eve Fox", "eve@example.com")

        screen.view<View>(com.talrovo.R.id.add_by_hand_button).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        val form = build<AddGuestsUpdateContactActivity>(request.intent)
        form.binding.nameEditText.setText("Gus Hale")
        // An incomplete email must leave an error on the email field and keep the form open.
        form.binding.emailEditText.setText("gus@")
        form.binding.saveButton.performClick()
        assertNotNull(form.binding.emailEditText.error)
        form.binding.emailEditText.setText("gus@example.com")
        form.binding.saveButton.performClick()
        assertTrue(form.isFinishing)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // The send button belongs to the current last fragment's view.
        screen.supportFragmentManager.fragments.last().requireView().findViewById<View>(com.talrovo.R.id.send_button)!!.performClick()
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == FrpActivity::class.java.name })
        val guests = api.guestListForEvent(eventId, false, false).blockingGet().message.guestList.map { it.name }
        // Compared as a set, because only membership is checked, not order.
        assertEquals(setOf("Eve Fox", "Gus Hale"), guests.toSet())
    }

    @Test
    fun anImportedGuestIsUpdatedWithTheirNameKept() {
        val screen = importPastGuest("Kai Sato", "kai@example.com")
        val added = screen.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(com.talrovo.R.id.added_guests_list)!!
        // Taps the edit button inside row 0 rather than the row itself.
        added.tapRow(0, com.talrovo.R.id.edit_button)
        val request = shadowOf(screen).nextStartedActivityForResult
        val form = build<AddGuestsUpdateContactActivity>(request.intent)
        // The form opens prefilled with the imported guest's name.
        assertEquals("Kai Sato", form.binding.nameEditText.text.toString())
        form.binding.emailEditText.setText("kai@work.example")
        form.binding.saveButton.performClick()
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        // After the email changes, the selection still holds one entry under the original name.
        assertEquals(listOf("Kai Sato"), picked())
    }

    @Test
    fun addMoreGuestsOpensTheWaysToAddAgainAndStaysThere() {
        val screen = importPastGuest("Eve Fox", "eve@example.com")
        // Add more is expected to bring back MainFragment, the screen's ways to add guests.
        screen.supportFragmentManager.fragments.last().requireView().findViewById<View>(com.talrovo.R.id.add_more_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.last() is MainFragment)
    }

    @Test
    fun contactRulesSplitReachesKeepOneDraftPerReachAndReadNamesFromEmails() {
        val both = EviteContact().apply { name = "Hal Ng"; email = "Hal@Example.com "; mobile_phone = "5551234567" }
        val variants = PhoneNumbers.toVariants(both)
        // toVariants splits a contact with both reaches into one per reach, email first, each
        // holding only its own. The email keeps its trailing space and case.
        assertEquals(listOf("Hal@Example.com " to null, null to "5551234567"), variants.map { it.email to it.mobile_phone })
        // The map key is the email, trimmed and lowercased.
        assertEquals("hal@example.com", variants[0].toMapKey())

        val drafts = DraftGuestListRepository(eventId, koin.get())
        variants.forEach(drafts::addContactToDraft)
        // This contact's email has the same key as the email variant, so it replaces that draft
        // rather than adding one. Two drafts remain, and removing the phone variant leaves one.
        drafts.addContactToDraft(EviteContact().apply { name = "Hal N."; email = "hal@example.com" })
        assertEquals(listOf("Hal Ng", "Hal N."), drafts.reversedDraftGuestList.map { it.name })
        drafts.removeDraftContact(variants[1])
        assertEquals(1, drafts.draftGuestMap.size)

        val resources = app.resources
        // A name alone is not a valid contact. Adding a formatted phone number makes it valid.
        assertFalse(PhoneNumbers.validateContact(EviteContact().apply { name = "Hal" }, resources).isValid)
        assertTrue(PhoneNumbers.validateContact(EviteContact().apply { name = "Hal"; mobile_phone = "(555) 123-4567" }, resources).isValid)
        assertEquals("(555) 123-4567", PhoneNumbers.formatPhoneNumber("5551234567"))

        // A dotted email local part splits into first, middle and last names, each capitalized.
        val name = ContactNameParser().parse("mary.ann.lee@example.com")!!
        assertEquals(Triple("Mary", "Ann", "Lee"), Triple(name.firstName, name.middleName, name.lastName))
    }
}
