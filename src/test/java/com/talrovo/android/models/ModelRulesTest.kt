/*
 * Checks JSON parsing and the rules of several model classes as plain JUnit tests, without a
 * Robolectric runner. Each test builds its models from literal JSON or constructors and asserts
 * one rule: where fields are read from, which input formats are accepted, how strings map to
 * enums, and which limit a party-size change hits first.
 */
package com.talrovo.android.models

import android.provider.ContactsContract.CommonDataKinds.Phone
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.talrovo.android.legacy.api.data.Inserts
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.event.guests.RSVP
import com.talrovo.android.models.v3.event.guests.Summary
import com.talrovo.android.models.v3.event.guests.getRsvp
import com.talrovo.android.models.v3.user.SignInResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import partysize.PartySizeUpdateResult

class ModelRulesTest {
    @Test
    fun signInResponseReadsTheUserFromMessage() {
        // The user's fields are read from the "message" object, with the snake_case keys mapped to
        // sessionId, hasPremiumPass and zipCode.
        val response = Gson().fromJson(
            """{"message": {"session_id": "s1", "has_premium_pass": true, "zip_code": "12345"}}""",
            SignInResponse::class.java
        )
        assertEquals("s1", response.user.sessionId)
        assertTrue(response.user.hasPremiumPass)
        assertEquals("12345", response.user.zipCode)
    }

    @Test
    fun insertsReadBothFormats() {
        // Inserts needs its own deserializer registered. In the older object format the key, c7,
        // becomes the card id, not the "other" inside; the array format keeps each card_id in
        // order.
        val gson = GsonBuilder().registerTypeAdapter(Inserts::class.java, Inserts.InsertsDeserializer()).create()
        val old = gson.fromJson("""{"c7": {"card_id": "other", "text": "hi"}}""", Inserts::class.java)
        assertEquals("c7", old.get(0).cardId)
        assertEquals("hi", old.get(0).text)
        val recent = gson.fromJson("""[{"card_id": "c1"}, {"card_id": "c2"}]""", Inserts::class.java)
        assertEquals(listOf("c1", "c2"), recent.items.map { it.cardId })
    }

    @Test
    fun guestRsvpIgnoresCaseAndFallsBackToNoReply() {
        // "Yes" maps to YES whatever its case, and any unknown answer maps to NO_REPLY.
        assertEquals(RSVP.YES, Guest(rsvpResponse = "Yes").getRsvp())
        assertEquals(RSVP.NO_REPLY, Guest(rsvpResponse = "undecided").getRsvp())
        assertEquals(RSVP.NO_REPLY, Guest(rsvpResponse = "later").getRsvp())
    }

    @Test
    fun partySizeIsCheckedAgainstCapacityThenPerGuestLimit() {
        val details = Gson().fromJson(
            """{"event": {"options": {"event_option_max_guests": 6, "event_option_max_guest_number": 2}}}""",
            EventDetails::class.java
        )
        val others = listOf(
            Guest(guestId = "g2", rsvpResponse = "yes", numberOfAdults = 3),
            Guest(guestId = "g3", rsvpResponse = "no", numberOfAdults = 5)
        )
        // Capacity 6, with g2 bringing 3 yes. For g1, 4 gives 3 + 4 = 7, over capacity; 3 gives
        // exactly 6 and passes. g3's 5 adults answered no and are left out, or 3 would already
        // fail.
        val data = EventData("u1", details, others + Guest(guestId = "g1", rsvpResponse = "yes"), Summary())
        assertEquals(PartySizeUpdateResult.MAXIMUM_EVENT_GUEST_COUNT_EXCEEDED, data.getPartySizeUpdateResult("g1", 4))
        assertEquals(PartySizeUpdateResult.SUCCESS, data.getPartySizeUpdateResult("g1", 3))
        // apply changes the shared details to a capacity of 20, so 4 no longer hits the event
        // limit and fails on the per-guest limit instead.
        val roomy = EventData("u1", details.apply { event.options.mEventOptionMaxGuests = 20 }, others, Summary())
        assertEquals(PartySizeUpdateResult.MAXIMUM_PER_GUEST_PARTY_SIZE_EXCEEDED, roomy.getPartySizeUpdateResult("g1", 4))
    }

    @Test
    fun deviceContactsSkipFaxNumbersAndLabelPhones() {
        // A fax number gives no contact. A mobile one is labelled "Mobile", keeps its dashes as
        // given and is marked as coming from the device.
        assertNull(DeviceContact("5551234567", Phone.TYPE_FAX_HOME, DeviceContactType.PHONE).convertToEviteContact())
        val contact = DeviceContact("555-123-4567", Phone.TYPE_MOBILE, DeviceContactType.PHONE).convertToEviteContact()!!
        assertEquals("Mobile", contact.importedPhoneType)
        assertEquals("555-123-4567", contact.mobile_phone)
        assertTrue(contact.fromDevice)
    }

    @Test
    fun analyticsEventsCarryTheirNameAndCategory() {
        // Name and category are fixed by the event type, whatever arguments the constructor gets.
        val popular = AnalyticsEvent.InvitationAnalyticsEvent.HomePagePopular("e1", "t", "c", "/", "qa", "Home")
        assertEquals("homePagePopular", popular.name)
        assertEquals("tapEvent", popular.category)
        val download = AnalyticsEvent.InvitationAnalyticsEvent.PhotosFeedDownload("e1", "Photos")
        assertEquals("photosFeed_ellipsesDownloadTap", download.name)
        assertEquals("emailInvitation_", download.category)
    }
}
