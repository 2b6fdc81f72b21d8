package com.talrovo.android.models.event

// Analytics events: each type passes a fixed event name up to the base class
// and carries a tag plus its own extra fields.
sealed class AnalyticsEvent(private val name: String, open val tag: String, open var category: String = "") {

    /**
     * "createContactButton"
     *  - tag
     */
    data class EventCreateContact(override val tag: String) :
            AnalyticsEvent("createContactButton", tag)

    /**
     * "viewInvitationUserState"
     * - tag
     */
    data class InvitationUserState(override  val tag: String)  :
            AnalyticsEvent("viewInvitationUserState", tag)

    /**
     * "viewInvitationGuests"
     * - guestCount
     * - guestAction
     * - tag
     */
    data class GuestViewInvitation(val guestCount: String, val guestAction: String, override val tag: String) :
        AnalyticsEvent("viewInvitationGuests", tag)

    /**
     * "profileEditPhoto"
     *  - tag
     *  - category
     */
    data class ProfileChangePhoto(override var category: String, override val tag: String): AnalyticsEvent("profileEditPhoto", tag)

    /**
     * "profile_deleteAccount"
     * - tag
     */
    data class ProfileDeleteAccount(override val tag: String) :
        AnalyticsEvent("profile_deleteAccount", tag)

    /**
     * "ratingPrompt"
     * - positiveAnswer
     * - tag
     */
    data class RatingsPrompt(val positiveAnswer: Boolean, override val tag: String) :
        AnalyticsEvent("ratingPrompt", tag)

    /**
     * "playStoreRatingPrompt"
     * - positiveAnswer
     * - tag
     */
    data class PlayStoreRatingsPrompt(val positiveAnswer: Boolean, override val tag: String) :
        AnalyticsEvent("playStoreRatingPrompt", tag)

    /**
     * Sends "applyFilterTap" with the page path, one field for each of the five filter choices,
     * and the tag. Category is not overridden and keeps the base default.
     */
    data class ApplyFilterTap(val webUrlPath: String,
                              val filterInviteType: String,
                              val filterShowOnly: String,
                              val filterTheme: String,
                              val filterColor: String,
                              val filterArtist: String,
                              override val tag: String): AnalyticsEvent("applyFilterTap", tag)

    /**
     * Sends the generic name "tapEvent" rather than a name of its own, so only webUrlPath and
     * qaDataLocator tell this tap apart from any other type that reuses that name. Category is not
     * overridden and keeps the base default.
     */
    data class NavigationSubCategoryTap(val webUrlPath: String,
                              val qaDataLocator: String,
                              override val tag: String): AnalyticsEvent("tapEvent", tag)

}
