package com.talrovo.android.models.event

/**
 * Subclasses override tag so it takes part in their data-class equals, hashCode and toString.
 * Every subclass here passes only type and tag, leaving mapToWrap and keys null.
 */
sealed class AnalyticsEvent(val type: String, open val tag: String, val mapToWrap: Map<String, Any>? = null, val keys: List<String>? = null) {

    data class HomePageUYO(override val tag: String, val templateName: String, val templateCategory: String, val webUrlPath: String = "")
        : AnalyticsEvent("homePageUYO", tag)

    /**
     * All screen-load events share the type "screenLoad", so only the subclass tells one screen
     * from another.
     */
    data class CategoriesScreenLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    data class FreeInvitationScreenLoad(override val tag: String, val eventId: String, val webUrlPath: String = "")
        : AnalyticsEvent("screenLoad", tag)
    data class PremiumInvitationScreenLoad(override val tag: String, val eventId: String, val webUrlPath: String = "")
        : AnalyticsEvent("screenLoad", tag)
    data class LoginScreenLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    data class OnboardingScreenLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    data class SignUpLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    data class MyEventsLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    data class MyAccountLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)

    data class MyAccountProfileTap(override val tag: String): AnalyticsEvent("myAccountProfileTap", tag)
}
