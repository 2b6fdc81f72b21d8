package com.talrovo.android.models.event

import com.talrovo.android.legacy.api.jsonobject.Event

/**
 * Analytics events.
 */
sealed class AnalyticsEvent(open val tag: String, open var category: String) {

    /**
     * Subclasses that declare their own category override this property, so reads return their
     * value even though this constructor receives the empty-string default.
     */
    sealed class CreateInvitationAnalyticsEvent(
        open val eventId: String?,
        open val event: Event?,
        action: String,
        override val tag: String,
        override var category: String = ""
    ) : AnalyticsEvent(tag, category) {
        /**
         * googleAction is kept only on this subtype.
         */
        data class GoogleLookup(
            override var category: String,
            override val eventId: String?,
            override val event: Event?,
            val googleAction: String,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, event, "googleLocation", tag)

        /**
         * Declares no category of its own, so category starts as the empty default; being a var,
         * it can still be assigned later.
         */
        data class CreateFlowMoreOptions(
            override val eventId: String?,
            override val event: Event?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, event, "moreCreateOptions", tag)

        data class AddGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val event: Event?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, event, "addGiftRegistry", tag)

        /**
         * This and the registry subtypes below carry no event and always pass null for it.
         */
        data class AddAnotherGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, null, "addAnotherRegistry", tag)

        data class RemoveGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, null, "removeRegistry", tag)

        data class CancelAddingGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, null, "cancelAddingRegistry", tag)

        data class DoneAddingGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, null, "doneAddingRegistry", tag)
    }

}
