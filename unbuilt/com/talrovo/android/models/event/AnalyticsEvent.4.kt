package com.talrovo.android.models.event

/**
 * Subclasses override tag with their own constructor value and hand the same value up here, so the
 * base and subclass views of tag agree.
 */
abstract class AnalyticsEvent(open val tag: String) {

    // Invitation analytics events, each carrying its own identifying fields and tag.
    abstract class InvitationAnalyticsEvent(
            open val eventId: String,
            name: String,
            override val tag: String,
            category: String? = null,
            action: String? = null
    ) : AnalyticsEvent(tag) {

        /**
         * Equality and hashing cover only this data class's own fields; the fixed name and action
         * passed up take no part in them. Sign-in and sign-up taps share the action tapEvent and
         * differ only by name.
         */
        data class MyAccountProfileTap(
                override val eventId: String,
                val templateName: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "myAccountProfileTap", tag,
                action = "tapEvent")


        /**
         * Unlike the other taps, this one reports the action upsellTap.
         */
        data class MyAccountUpSellTap(
                override val eventId: String,
                val templateName: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "myAccountUpsellTap", tag,
                action = "upsellTap")


        data class OnboardingSignInTap(
                override val eventId: String,
                val templateName: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "onboardingSignInTap", tag,
                action = "tapEvent")



        data class OnboardingSignUpTap(
                override val eventId: String,
                val templateName: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "onboardingSignUpTap", tag,
                action = "tapEvent")



        /**
         * No category or action is passed, so both stay null for this event.
         */
        data class ViewInvitationShareEvent(
                override val eventId: String,
                val shareMethod: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "viewInvitationShare", tag)
    }
}
