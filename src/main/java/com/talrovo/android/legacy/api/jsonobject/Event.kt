/*
 * Holds one event as Gson reads it from JSON: each annotated field takes the snake_case key named
 * in its annotation, and unannotated fields take their own property name as the key. Most fields
 * start with a default, so a missing key leaves the default in place instead of null. Some flags
 * and address fields here are only inputs: the extension properties in EventKt combine them into
 * premium, ad, state and address results.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.talrovo.android.models.v3.event.Options
import com.talrovo.android.models.v3.event.RsvpStyle
import com.google.gson.annotations.SerializedName
class Event {

    var origin: Long = 0

    @SerializedName("event_type")
    var eventType = ""

    var id = ""

    @SerializedName("host_id")
    var hostId = ""

    @SerializedName("host_name")
    var hostName = ""

    /**
     * Defaults to true, so an event whose JSON has no is_invite key is treated as an invite.
     */
    @SerializedName("is_invite")
    var isInvite = true

    /**
     * isCancelled and isDraft compare this against the exact lowercase strings "cancelled" and
     * "draft".
     */
    var status = ""

    @SerializedName("template_name")
    var templateName = ""

    @SerializedName("template_type")
    var templateType = ""

    var title = ""

    @SerializedName("location_name")
    var locationName: String? = null

    @SerializedName("date_created")
    var dateCreated = ""

    @SerializedName("start_datetime")
    var start = ""

    @SerializedName("end_datetime")
    var end: String? = null

    @SerializedName("last_updated")
    var lastUpdated = ""

    @SerializedName("host_ids")
    var hostIds = emptyList<String>()

    @SerializedName("pending_host_ids")
    var pendingHostIds = listOf<String>()

    /**
     * Declared val, unlike its neighbours, so Kotlin code can read it but not reassign it.
     */
    @SerializedName("known_timezone_abbr")
    val knownTimezoneAbbr: String = ""

    @SerializedName("known_timezone_name")
    var timeZoneId: String? = null

    @SerializedName("feed_version")
    var feedVersion: Long = 0

    @SerializedName("options")
    var options = Options()

    @SerializedName("rsvp_style")
    var rsvpStyle = RsvpStyle()

    var summary = Summary()

    /**
     * isPremium reads this flag only when isFabric is false.
     */
    @SerializedName("is_premium")
    var isLegacyPremium: Boolean = false

    @SerializedName("has_messaging")
    var hasMessaging: Boolean = false

    var shortlink: String ?= null

    @SerializedName("event_template")
    val eventTemplate: Template? = null

    @SerializedName("system_generated")
    var systemGenerated: Boolean = false

    /**
     * Chooses which premium flag applies: when true, isPremium returns isFabricPremium and ignores
     * isLegacyPremium.
     */
    @SerializedName("is_fabric")
    var isFabric: Boolean = false

    @SerializedName("is_fabric_premium")
    var isFabricPremium: Boolean = false

    @SerializedName("send_on")
    var sendOn: String? = null

    @SerializedName("sent_on")
    var sentOn: String? = null

    /**
     * Null when the key is absent; whatToBringList searches this list by widget type.
     */
    @SerializedName("widgets")
    val widgets: List<EventWidget>? = null

    @SerializedName("checked_in_count")
    var guestCheckInCount: Int = 0

    /**
     * fullAddress combines city, state, streetAddress, zipCode and optionally locationName, and
     * skips the blank parts.
     */
    var city: String? = null

    var state: String? = null

    @SerializedName("street_address")
    var streetAddress: String? = null

    @SerializedName("zip_code")
    var zipCode: String? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("user_type")
    var userType: String? = null

    @SerializedName("used_as")
    var usedAs: String? = null

    @SerializedName("video_chat_type")
    var videoChatType: String? = null

    /**
     * Nullable Boolean, so null stands apart from an explicit false.
     */
    @SerializedName("pledgeling_added")
    var pledgelingAdded: Boolean? = null

    @SerializedName("video_chat_link")
    var videoChatLink: String? = null

    @SerializedName("gift_registry_info")
    var giftRegistryInfo: List<GiftRegistryInfo>? = null

    /**
     * hasRegistry is true only when this name is non-blank; giftRegistryInfo and giftRegistryUrls
     * do not affect it.
     */
    @SerializedName("gift_registry_name")
    var giftRegistryName: String? = null

    @SerializedName("gift_registry_urls")
    var giftRegistryUrls: List<String>? = null

    @SerializedName("send_count")
    var sendCount: Long = 0

    /**
     * Makes isPremiumOrUpgrade true even when isPremium is false, which hides ads.
     */
    @SerializedName("is_upgrade")
    var isUpgrade: Boolean = false

    var recurring: String? = null

    @SerializedName("cohost_name1")
    var cohostName1: String? = null

    @SerializedName("cohost_email1")
    var cohostEmail1: String? = null

    var message: String? = null

    @SerializedName("custom_logo")
    var customLogo: CustomLogo? = null

    @SerializedName("custom_image_url")
    var customImageUrl: String? = null

    @SerializedName("video_invitation_id")
    var videoInvitationId: String? = null

    @SerializedName("is_upcoming")
    var isUpcoming: Boolean = false

    /**
     * Hides ads on its own, whatever the premium or upgrade flags say.
     */
    @SerializedName("remove_ads")
    var removeAds: Boolean = false
}
