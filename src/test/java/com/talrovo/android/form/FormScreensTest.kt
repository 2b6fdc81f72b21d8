/*
 * Tests the pieces of the free-create form without the Koin application config used elsewhere.
 * Screens are started from a bare caller activity and built from the intent it recorded; field
 * views are constructed directly on that caller and driven through their setters and validate
 * calls. Work that happens off the main thread, such as time zone filtering and place lookups, is
 * awaited by short polling loops that idle the main looper. Place lookups are made to answer by
 * giving both private Geocoder instances inside the places wrapper a fixed address through
 * reflection.
 */
package com.talrovo.android.form

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import android.content.Intent
import android.widget.EditText
import com.talrovo.android.flows.freecreate.forms.CreateEventTypeFieldView
import com.talrovo.android.flows.freecreate.forms.CreateLocationView
import com.talrovo.android.models.GooglePlacesWrapper
import com.talrovo.android.flows.freecreate.forms.CreateFieldView
import com.talrovo.android.flows.freecreate.forms.CreateHostMessageFieldView
import com.talrovo.android.flows.freecreate.forms.CreateStartDateView
import com.talrovo.android.flows.freecreate.forms.EmailValidator
import com.talrovo.android.flows.freecreate.forms.PhoneValidator
import com.talrovo.android.flows.freecreate.forms.RequiredValidator
import com.talrovo.android.flows.freecreate.forms.ValidationResult
import com.talrovo.android.flows.freecreate.forms.createcohost.CreateCoHostView
import com.talrovo.android.flows.freecreate.forms.tz.TimeZoneActivity
import com.talrovo.android.invitation.create.CreateVirtualEventActivity
import com.talrovo.android.invitation.create.HostMessageActivity
import com.talrovo.android.widgets.EviteEditText
import com.talrovo.android.models.tz.TimeZone
import com.talrovo.android.widgets.CustomSearchView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The native create form's screens, each opened as its caller starts it. */
@RunWith(RobolectricTestRunner::class)
class FormScreensTest {
    /**
     * Starts and field views are attached to this activity; open() reads the intents it records.
     */
    private val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Runs every task queued on the main looper, so posted work such as dialog display has
     * happened before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Takes the caller's next started intent, which is removed from the queue. It asserts the
     * intent targets the expected class, so a wrong start fails here rather than in a later
     * lookup.
     */
    private fun <T : Activity> open(type: Class<T>): T {
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun picksATimeZoneBySearch() {
        // Opens the screen on a New York zone, so the search below has to replace an existing
        // choice.
        TimeZoneActivity.start(caller, TimeZone("-05:00", "EST", "Eastern", "America/New_York"))
        val screen = open(TimeZoneActivity::class.java)
        screen.findViewById<CustomSearchView>(R.id.search_view)!!.setSearchFieldText("tokyo")
        val list = screen.findViewById<RecyclerView>(R.id.time_zone_recycler)!!
        // the list adapter works out the new list off the main thread
        repeat(100) { if (list.adapter!!.itemCount != 1) { Thread.sleep(20); idle() } }
        // Manual layout makes the RecyclerView create child 0 so it can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        // Back press is what returns the chosen zone; the result code is checked last.
        screen.onBackPressed()
        // !! fails the test if the screen returned no ARG_TZ parcel.
        val result = shadowOf(screen).resultIntent.getParcelableExtra<TimeZone>("ARG_TZ")!!
        assertEquals("Asia/Tokyo", result.timezoneId)
        assertEquals("+09:00", result.utcOffset)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun writesTheHostMessage() {
        // The screen is built directly from an intent; the host_message extra pre-fills the field.
        val intent = Intent(caller, HostMessageActivity::class.java).putExtra("host_message", "See you")
        val screen = Robolectric.buildActivity(HostMessageActivity::class.java, intent).setup().get()
        val field = screen.findViewById<EditText>(R.id.et_host_message)!!
        assertEquals("See you", field.text.toString())
        field.setText("See you at six")
        // Done sets the result and finishes synchronously, so no idling is needed before the
        // checks.
        screen.findViewById<android.view.View>(R.id.bt_done)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("See you at six", shadowOf(screen).resultIntent.getStringExtra("host_message"))
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun fillsTheFormsFields() {
        val title = CreateFieldView(caller).apply { validators = listOf(RequiredValidator()) }
        // Called with true, validation also writes its message onto the edit text, and clears it
        // once the value is valid.
        assertEquals(ValidationResult.BLANK_OR_NULL, title.validate(true))
        assertEquals(caller.getString(R.string.not_blank_error, ""), title.fieldEditText!!.error.toString())
        title.setText("Picnic")
        assertEquals(ValidationResult.VALID, title.validate(true))
        assertEquals(null, title.fieldEditText!!.error)

        val start = CreateStartDateView(caller)
        start.date = java.util.Date(0)
        // With date 0 and no zone set, the start is refused. The same date passes once a zone is
        // set, so this check depends on tz.
        assertEquals(ValidationResult.START_TIME_INVALID, start.validate(false))
        start.tz = TimeZone("+09:00", "JST", "Japan", "Asia/Tokyo")
        assertEquals(ValidationResult.VALID, start.validate(false))
        val end = com.talrovo.android.flows.freecreate.forms.CreateEndDateView(caller).apply { date = java.util.Date(-60_000) }
        // The end is 60 000 ms, one minute, before the start at 0, so it is refused. At 3 600 000
        // ms, one hour after, it passes.
        assertEquals(ValidationResult.END_TIME_BEFORE_START, end.validate(true, start))
        end.date = java.util.Date(3_600_000)
        assertEquals(ValidationResult.VALID, end.validate(true, start))
        // Tapping the start's zone view starts TimeZoneActivity from the caller the view was built
        // on.
        start.findViewById<android.view.View>(R.id.startTimeZoneView)!!.performClick()
        assertEquals(TimeZoneActivity::class.java.name, shadowOf(caller).nextStartedActivity.component!!.className)

        val photo = com.talrovo.android.flows.freecreate.forms.CreateStaticFieldView(caller).apply { setText("Add a photo") }
        assertEquals("Add a photo", photo.findViewById<android.widget.TextView>(R.id.static_field_text)!!.text.toString())
        val type = CreateEventTypeFieldView(caller).apply { setEventType("Birthday") }
        assertEquals("Birthday", type.text)
        val message = CreateHostMessageFieldView(caller).apply { setHostMessage("  Bring <b>snacks</b> ") }
        // Tags are stripped and outer spaces trimmed: "  Bring <b>snacks</b> " becomes "Bring
        // snacks".
        assertEquals("Bring snacks", message.text)

        // Expanded so that its name and email fields take part in validation. A name alone is
        // refused; adding an email makes it valid.
        val cohost = CreateCoHostView(caller).apply { setCollapsed(false) }
        cohost.coHostNameView.setText("Ann")
        assertEquals(ValidationResult.COHOST_INVALID, cohost.validate(true, null))
        cohost.coHostEmailView.setText("ann@example.test")
        assertEquals(ValidationResult.VALID, cohost.validate(true, null))
    }

    @Test
    fun aFieldsCounterLimitFromItsLayoutStopsLongerInput() {
        // The limit comes only from the counterMax attribute in the attribute set. Eight
        // characters are cut to the first five, and the edit text's counter max is 5.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.counterMax, "5").build()
        val field = CreateFieldView(caller, attrs)
        field.setText("abcdefgh")
        assertEquals("abcde", field.text)
        assertEquals(5, field.fieldEditText!!.counterMaxLength)
    }

    @Test
    fun eachValidatorRefusesItsOwnBadInput() {
        // Whitespace alone counts as blank.
        assertEquals(ValidationResult.BLANK_OR_NULL, RequiredValidator().validate("  "))
        assertEquals(ValidationResult.VALID, RequiredValidator().validate("x"))
        // An address with nothing after the @ is refused.
        assertEquals(ValidationResult.EMAIL_INVALID, EmailValidator().validate("ann@"))
        assertEquals(ValidationResult.VALID, EmailValidator().validate("ann@example.test"))
        assertEquals(ValidationResult.PHONE_INVALID, PhoneValidator().validate("call me"))
        // Plus sign, spaces, brackets and dash are accepted around the digits, while plain words
        // are refused.
        assertEquals(ValidationResult.VALID, PhoneValidator().validate("+1 (555) 010-0199"))
    }

    @Test
    fun setsAVirtualEventsLink() {
        // This start takes a Fragment. A bare one is attached to the caller with commitNow, which
        // runs synchronously, so the start is recorded on the caller where open() reads it.
        val fragment = androidx.fragment.app.Fragment()
        caller.supportFragmentManager.beginTransaction().add(fragment, "form").commitNow()
        CreateVirtualEventActivity.start(fragment, "", "", false, 3, "event-1")
        val screen = open(CreateVirtualEventActivity::class.java)
        // Selects the custom-link option before its edit text is filled.
        screen.findViewById<android.view.View>(R.id.custom_link)!!.performClick()
        screen.findViewById<EviteEditText>(R.id.custom_link_edit_text)!!.text = "not a link"
        screen.findViewById<android.view.View>(R.id.done_button)!!.performClick()
        idle()
        assertEquals(false, screen.isFinishing)
        org.junit.Assert.assertTrue("the refusal is shown", screen.supportFragmentManager.fragments.isNotEmpty())
        // Each attached fragment is cast to DialogFragment and dismissed before the valid link is
        // entered.
        screen.supportFragmentManager.fragments.forEach { (it as androidx.fragment.app.DialogFragment).dismiss() }

        screen.findViewById<EviteEditText>(R.id.custom_link_edit_text)!!.text = "https://meet.example/party"
        screen.findViewById<android.view.View>(R.id.done_button)!!.performClick()
        idle()
        assertEquals(true, screen.isFinishing)
        // The result names the custom type alongside the link that was typed.
        assertEquals("custom", shadowOf(screen).resultIntent.getStringExtra("VIDEO_CHAT_TYPE"))
        assertEquals("https://meet.example/party", shadowOf(screen).resultIntent.getStringExtra("VIDEO_CHAT_LINK"))
    }

    @Test
    fun findsAPlaceAndFillsTheLocation() {
        val park = android.location.Address(java.util.Locale.US).apply {
            featureName = "Central Park"; subThoroughfare = "1"; thoroughfare = "W 86th St"; locality = "New York"
            adminArea = "NY"; postalCode = "10024"; countryCode = "US"; latitude = 40.78; longitude = -73.96
        }
        val places = GooglePlacesWrapper(caller)
        // Robolectric's Geocoder answers per instance: the wrapper's and its Places client's are given the park
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!
        listOf(field(places, "geocoder"), field(field(places, "placesClient"), "geocoder"))
            .forEach { shadowOf(it as android.location.Geocoder).setFromLocation(listOf(park)) }
        // Subscribes a TestObserver, then polls up to 100 times, 20 ms each, for a value. It fails
        // on any error and returns the first value; first() throws if none arrived in time.
        fun <T : Any> first(source: io.reactivex.Observable<T>): T {
            val observer = source.test()
            repeat(100) { if (observer.values().isEmpty()) { Thread.sleep(20); idle() } }
            observer.assertNoErrors()
            return observer.values().first()
        }
        // single() fails unless the autocomplete answer has exactly one prediction.
        val prediction = first(places.autocomplete("Central")).single()
        assertEquals("Central Park", prediction.getPrimary().toString())
        val place = first(places.fetchPlaceById(prediction.getPlaceId()))

        val location = CreateLocationView(caller)
        location.setFromSuggestedLocation(place)
        // The street line joins subThoroughfare and thoroughfare: "1" and "W 86th St" give "1 W
        // 86th St".
        assertEquals(listOf("Central Park", "1 W 86th St", "New York", "NY", "10024"),
            listOf(location.location, location.address1, location.city, location.state, location.zip))
        assertEquals(ValidationResult.VALID, location.validate(true, null))
        location.setCity("x".repeat(51))
        // A 51-character city is over the city field's limit and makes the whole location invalid.
        assertEquals(ValidationResult.MAX_LENGTH, location.validate(true, null))
    }
}
