package com.talrovo.android.legacy.api.jsonobject

import com.talrovo.android.models.v3.event.Options
import com.talrovo.android.models.v3.event.RsvpStyle
import com.google.gson.annotations.SerializedName as c_2

/**
 * Most fields default to empty text, zero or false; the nullable ones stay null until set, and the
 * EventKt extensions treat null and blank the same for address parts and the registry name.
 */
class Event {

    var origin: Long = 0

    @c_2("event_type")
    var eventType = ""

    var id = ""

    @c_2("host_id")
    var hostId = ""

    @c_2("host_name")
    var hostName = ""

    @c_2("is_invite")
    var isInvite = true

    /**
     * isCancelled and isDraft compare this exactly, case-sensitive, with "cancelled" and "draft".
     */
    var status = ""

    @c_2("template_name")
    var templateName = ""

    @c_2("template_type")
    var templateType = ""

    var title = ""

    @c_2("location_name")
    var locationName: String? = null

    @c_2("date_created")
    var dateCreated = ""

    @c_2("start_datetime")
    var start = ""

    @c_2("end_datetime")
    var end: String? = null

    @c_2("last_updated")
    var lastUpdated = ""

    @c_2("host_ids")
    var hostIds = emptyList<String>()

    @c_2("pending_host_ids")
    var pendingHostIds = listOf<String>()

    @c_2("known_timezone_abbr")
    val knownTimezoneAbbr: String = ""

    @c_2("known_timezone_name")
    var timeZoneId: String? = null

    @c_2("feed_version")
    var feedVersion: Long = 0

    @c_2("options")
    var options = Options()

    @c_2("rsvp_style")
    var rsvpStyle = RsvpStyle()

    var summary = Summary()

    /**
     * Counts toward isPremium only when isFabric is false; otherwise isFabricPremium decides.
     */
    @c_2("is_premium")
    var isLegacyPremium: Boolean = false

    @c_2("has_messaging")
    var hasMessaging: Boolean = false

    var shortlink: String ?= null

    @c_2("event_template")
    val eventTemplate: Template? = null

    @c_2("system_generated")
    var systemGenerated: Boolean = false

    @c_2("is_fabric")
    var isFabric: Boolean = false

    @c_2("is_fabric_premium")
    var isFabricPremium: Boolean = false

    @c_2("send_on")
    var sendOn: String? = null

    @c_2("sent_on")
    var sentOn: String? = null

    /**
     * Both null and empty give no whatToBringList.
     */
    @c_2("widgets")
    val widgets: List<EventWidget>? = null

    @c_2("checked_in_count")
    var guestCheckInCount: Int = 0

    var city: String? = null

    var state: String? = null

    @c_2("street_address")
    var streetAddress: String? = null

    @c_2("zip_code")
    var zipCode: String? = null

    @c_2("phone_number")
    var phoneNumber: String? = null

    @c_2("user_type")
    var userType: String? = null

    /**
     * isGreetingCard matches "card" ignoring case; null gives false.
     */
    @c_2("used_as")
    var usedAs: String? = null

    @c_2("video_chat_type")
    var videoChatType: String? = null

    @c_2("pledgeling_added")
    var pledgelingAdded: Boolean? = null

    @c_2("video_chat_link")
    var videoChatLink: String? = null

    @c_2("gift_registry_info")
    var giftRegistryInfo: List<GiftRegistryInfo>? = null

    /**
     * Only this field decides hasRegistry; giftRegistryInfo and giftRegistryUrls are not
     * consulted.
     */
    @c_2("gift_registry_name")
    var giftRegistryName: String? = null

    @c_2("gift_registry_urls")
    var giftRegistryUrls: List<String>? = null

    @c_2("send_count")
    var sendCount: Long = 0

    @c_2("is_upgrade")
    var isUpgrade: Boolean = false

    var recurring: String? = null

    @c_2("cohost_name1")
    var cohostName1: String? = null

    @c_2("cohost_email1")
    var cohostEmail1: String? = null

    var message: String? = null

    @c_2("custom_logo")
    var customLogo: CustomLogo? = null

    @c_2("custom_image_url")
    var customImageUrl: String? = null

    @c_2("video_invitation_id")
    var videoInvitationId: String? = null

    @c_2("is_upcoming")
    var isUpcoming: Boolean = false

    /**
     * True hides ads even when the event is neither premium nor an upgrade.
     */
    @c_2("remove_ads")
    var removeAds: Boolean = false
}
