package com.talrovo.android.models.event

/**
 * Being sealed, a when over these events can list every subclass with no else branch.
 */
sealed class AnalyticsEvent(
    open val name: String,
    open val tag: String,
    open val screenName: String?,
    open var category: String,
) {
    /**
     * Events tied to one invitation through eventId. Subclasses never pass a category up, so it
     * starts as "" unless the subclass overrides it.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        override val name: String,
        override val tag: String,
        override val screenName: String? = null,
        override var category: String = "",
    ) :
        AnalyticsEvent(name, tag, screenName, category) {
        /**
         * name is fixed per subclass. category is a constructor var, so reassigning it changes
         * equals and hashCode, which breaks lookups in hashed sets or maps.
         */
        data class EditGuestRsvp(
            override var category: String,
            val action: String,
            val isDelivered: Boolean,
            override val eventId: String,
            override val tag: String,
            override val screenName: String,
        ) : InvitationAnalyticsEvent(
            eventId,
            "editRsvp",
            tag,
            screenName
        )

        /**
         * Takes no category, so it stays "" until assigned.
         */
        data class EditGuestName(
            val isDelivered: Boolean,
            override val eventId: String,
            override val tag: String,
            override val screenName: String,
        ) : InvitationAnalyticsEvent(
            eventId,
            "editGuestName",
            tag,
            screenName
        )

        data class RemoveGuest(
            override var category: String,
            val action: String,
            val isDelivered: Boolean,
            override val eventId: String,
            override val tag: String,
            override val screenName: String,
        ) : InvitationAnalyticsEvent(
            eventId,
            "removeGuest",
            tag,
            screenName
        )

        data class RemoveCohost(
            override var category: String,
            val action: String,
            val isDelivered: Boolean,
            override val eventId: String,
            override val tag: String,
            override val screenName: String,
        ) : InvitationAnalyticsEvent(
            eventId,
            "removeCohost",
            tag,
            screenName
        )

        /**
         * Passes no screenName, so it is always null here.
         */
        data class ViewRegistry(
            val registrySlot: Int,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            eventId,
            "viewRegistry",
            tag
        )

        data class SeeAllPackages(
            override var category: String,
            val defaultPackage: String,
            override val eventId: String,
            override val tag: String,
            override val screenName: String,
        ) : InvitationAnalyticsEvent(
            eventId,
            "seeAllPackages",
            tag,
            screenName
        )
    }
}
