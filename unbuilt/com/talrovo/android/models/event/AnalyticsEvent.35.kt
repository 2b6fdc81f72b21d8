package com.talrovo.android.models.event

/**
 * Name and action are private and fixed by each subclass's constructor call. Category defaults to
 * empty and stays mutable.
 */
sealed class AnalyticsEvent(
    private val name: String,
    open val tag: String,
    open var category: String = "",
    private val action: String? = null
) {

    data class AppLoad(
        override val tag: String
    ) : AnalyticsEvent(
        "appLoads", tag
    )

    data class MessageGuests(
        val recipientsCategories: String,
        override val tag: String
    ) : AnalyticsEvent(
        "sendMessageToGuests", tag
    )

    /**
     * This action is a separate property. The base action stays null here, because only
     * HomePageSpotlight passes one.
     */
    data class DrawerAction(
        override var category: String,
        val action: String,
        override val tag: String
    ) : AnalyticsEvent(
        "drawerClick", tag
    )

    /**
     * Uses the same "appLoads" name as AppLoad, so only the subclass type tells them apart.
     */
    data class AppLoadSignedIn(
        override val tag: String
    ) : AnalyticsEvent(
        "appLoads", tag
    )

    data class Webpath(
        val url: String,
        override val tag: String
    ) : AnalyticsEvent(
        "screenLoad", tag
    )

    /**
     * Uses the same "screenLoad" name as Webpath.
     */
    data class HomePage(
        override val tag: String,
        val webUrlPath: String
    ) : AnalyticsEvent(
        "screenLoad", tag
    )

    data class HomePagePopular(
        override val tag: String,
        val templateName: String,
        val templateCategory: String,
        val webUrlPath: String = ""
    ) : AnalyticsEvent(
        "homePagePopular", tag
    )

    data class HomePageCategory(
        override val tag: String,
        val templateName: String,
        val templateCategory: String,
        val webUrlPath: String = "",
        val qaDataLocator: String
    ) : AnalyticsEvent(
        "homePageCategory", tag
    )

    data class HomePageSpotlight(
        override val tag: String,
        val templateName: String,
        val templateCategory: String,
        val webUrlPath: String = "",
        val templateId: String = ""
    ) : AnalyticsEvent(
        "homePageSpotLight", tag, action = "tapEvent"
    )
}
