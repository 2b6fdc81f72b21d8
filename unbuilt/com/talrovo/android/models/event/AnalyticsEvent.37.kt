package com.talrovo.android.models.event

import com.talrovo.android.legacy.api.jsonobject.Template

/**
 * Each subtype fixes its event name here. Category is not passed up, so subtypes that override it
 * report their own value while the rest report the empty default.
 */
sealed class AnalyticsEvent(
    val name: String,
    open val tag: String,
    open var category: String = "",
    val extra: String? = null
) {

    data class MyAccountFAQTap(
        override val tag: String
    ) : AnalyticsEvent("myAccountFAQTap", tag)

    data class MyAccountContactUsTap(
        override val tag: String
    ) : AnalyticsEvent("myAccountContactUsTap", tag)

    data class MyAccountSignOutTap(
        override val tag: String
    ) : AnalyticsEvent("myAccountSignOutTap", tag)

    data class MyAccountUpsellImpression(
        override val tag: String,
        val webUrlPath: String = ""
    ) : AnalyticsEvent("upsellImpression", tag)

    data class MyAccountUpsellTab(
        override val tag: String
    ) : AnalyticsEvent("myAccountUpsellTap", tag)

    /**
     * Category is a var in this data class's constructor, so reassigning it changes equals and
     * hashCode. Don't mutate an instance held in a set or used as a map key.
     */
    data class ProductClick(
        override var category: String,
        val template: Template,
        val templateCategory: String,
        val index: Int,
        override val tag: String
    ) : AnalyticsEvent("select_content", tag)

    data class GalleryBrowse(
        override var category: String,
        val gallery_category: String = "",
        override val tag: String
    ) : AnalyticsEvent("galleryBrowse", tag)

    data class ProductDetail(
        val template: Template,
        val templateCategory: String,
        override val tag: String
    ) : AnalyticsEvent("view_item", tag)

    data class InvitationInfoScreen(
        val action: String,
        override val tag: String
    ) : AnalyticsEvent("viewInvitationInfoScreen", tag)

    data class ManageContacts(
        val action: String,
        override val tag: String
    ) : AnalyticsEvent("eviteContacts", tag)

    data class CreateInvitation(
        override var category: String,
        val buttonType: String,
        override val tag: String
    ) : AnalyticsEvent("createButton", tag)

}
