/*
 * Defines the closed set of analytics events the app can log, as a sealed hierarchy in which most
 * data classes fix an event name and carry the fields to report. The root holds name, tag,
 * screenName and a mutable category that defaults to "legacy". The nested InvitationAnalyticsEvent
 * and CreateInvitationAnalyticsEvent families redeclare those properties and add an event id,
 * while the other classes extend the root directly. A subclass either hands its name and category
 * up through a parent constructor or redeclares the property from its own constructor, and in that
 * second case the caller's value is what reads return.
 */
package com.talrovo.android.models.event

import androidx.annotation.Keep
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.purchase.CachedPurchase
import k7.PushNotificationData

/**
 * Root of the hierarchy. Each constructor argument goes into a backing field, but every property
 * is open, so a subclass that redeclares one answers reads from its own field instead. The root
 * never reads its own properties, so the order of construction does not change what callers see.
 * When nothing is passed, reads give name "", tag "", screenName null and category "legacy".
 * Because category is a var, it can be reassigned after construction.
 */
sealed class AnalyticsEvent(
    open val name: String = "",
    open val tag: String? = "",
    open val screenName: String? = null,
    open var category: String = "legacy"
) {
    /**
     * Family keyed by an event id. It redeclares name, tag, screenName and category and passes
     * only name and tag up, so for every member the root's screenName and category fields stay at
     * null and "legacy", while reads use this class's fields or the member's own. Here tag narrows
     * to a non-null String. A member that leaves out eventId, tag or category reads "", "" or
     * "legacy" for it.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String = "",
        override val name: String,
        override val tag: String = "",
        override val screenName: String? = null,
        override var category: String = "legacy"
    ) : AnalyticsEvent(name, tag) {
        /**
         * Only eventId, tag, the fixed name and the category reach the parent; templateName,
         * templateCategory, webUrlPath and qaDataLocator live only on this data class. Reads give
         * name "homePageCarousel" and category "tapEvent", and webUrlPath is "" when it is left
         * out. Two instances are equal when all six constructor fields match.
         */
        data class HomePageCarousel(
            override val eventId: String,
            override val tag: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String = "",
            val qaDataLocator: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "homePageCarousel",
            tag = tag,
            category = "tapEvent"
        )

        /**
         * No category is passed, so category reads "legacy". Data-class equality compares only
         * eventId and tag, because the name is not a constructor field.
         */
        data class SaveDraft(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "eventDraftSaved",
            tag = tag
        )

        /**
         * Carries the CachedPurchase and an EventDetails that may be null, next to the id. Both
         * objects take part in equals, hashCode and toString through their own implementations.
         * The name is "purchase" and the category stays "legacy".
         */
        data class PurchaseSuccess(
            override val eventId: String,
            val purchase: CachedPurchase,
            val eventDetails: EventDetails?,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "purchase",
            tag = tag
        )

        /**
         * Reports "add_to_cart" with the default "legacy" category and carries no payload beyond
         * id and tag.
         */
        data class AddToCart(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "add_to_cart",
            tag = tag
        )

        /**
         * Category is redeclared here as a constructor var, so every read of category returns the
         * caller's argument. The "tapEvent" literal handed to the parent only fills the parent's
         * backing field, which the overriding getter never reads. For example,
         * SendToGuests("invite", id, "12", tag) reports category "invite". guestCount is a String,
         * so a numeric count has to be converted before construction.
         */
        data class SendToGuests(
            override var category: String,
            override val eventId: String,
            val guestCount: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "sendToGuests",
            tag = tag,
            category = "tapEvent"
        )

        /**
         * Same shape as SendToGuests: the caller's category is what reads return, not the
         * "tapEvent" passed up. rsvpResponse is free text and nothing here checks it against a
         * fixed set of answers.
         */
        data class SubmitRsvp(
            override var category: String,
            override val eventId: String,
            val rsvpResponse: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "sendRsvp",
            tag = tag,
            category = "tapEvent"
        )

        /**
         * The arguments go up by position: eventId, name, tag, a null screenName and category
         * "tapEvent", in the parent's parameter order. Reordering the parent's parameter list
         * would shift these values without any compile error, because the slots involved are all
         * Strings or nullable.
         */
        data class EditInvitation(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "viewInvitationEdit", tag, null, "tapEvent")

        /**
         * The reported name keeps a lowercase "templatetap", unlike the class name; renaming the
         * class leaves the string unchanged. Passing null by position for screenName leaves it
         * null, and category reads "tapEvent".
         */
        data class HomePageCarouselTemplateTap(
            override val eventId: String,
            val templateId: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "homePageCarouseltemplatetap", tag, null, "tapEvent")

        /**
         * Reports "homePageCarouselbrowseFeaturedCTA" with category "tapEvent". It carries a
         * templateName, where the neighbouring home-page taps carry a templateId.
         */
        data class HomePageCarouselBrowseFeaturedCTA(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "homePageCarouselbrowseFeaturedCTA", tag, null, "tapEvent")

        /**
         * Has the same six-field shape as HomePageTrending. A HomePageCategory and a
         * HomePageTrending with equal fields are still unequal, because data-class equals also
         * requires the same class.
         */
        data class HomePageCategory(
            override val eventId: String,
            val templateId: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "homePageCategory", tag, null, "tapEvent")

        /**
         * Name "homePageTrending" and category "tapEvent". The template, path and locator fields
         * count only in equality and toString.
         */
        data class HomePageTrending(
            override val eventId: String,
            val templateId: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "homePageTrending", tag, null, "tapEvent")

        /**
         * Every subclass fixes its own eventName and sends category "tapEvent". The template, URL
         * path and locator fields sit only on the data class, so they count in equals and toString
         * but never reach the base fields.
         */
        data class HomePagePopular(
                override val eventId: String,
                val templateId: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ): InvitationAnalyticsEvent(eventId, "homePagePopular", tag, category = "tapEvent")

        /**
         * The name is spelled "homePageSpotLight" with a capital L. The top-level
         * HomePageSpotlight reports the same string, so code must qualify which of the two classes
         * it builds.
         */
        data class HomePageSpotLight(
            override val eventId: String,
            val templateId: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "homePageSpotLight", tag, category = "tapEvent")

        /**
         * Reports "homePageUYO" with category "tapEvent". The top-level HomePageUYO sends the same
         * name but keeps category "legacy".
         */
        data class HomePageUYO(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "homePageUYO", tag, category = "tapEvent")

        /**
         * Reports "loginSkip" with category "tapEvent". The top-level SkipLogin sends the same
         * name with the fragment name as tag and category "legacy", so the two show up differently
         * under one name.
         */
        data class SkipLogin(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "loginSkip", tag, category = "tapEvent")

        /**
         * The name "myEventsviewUpcomingTap" has a lowercase v after myEvents, while ViewPast
         * reports "myEventsViewPastTap" with a capital V.
         */
        data class ViewUpcoming(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "myEventsviewUpcomingTap", tag, category = "tapEvent")

        /**
         * Category "tapEvent". The template fields are kept for reporting only and are never
         * passed to the parent.
         */
        data class ViewPast(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "myEventsViewPastTap", tag, category = "tapEvent")

        /**
         * Uses the same name "myAccountProfileTap" as the top-level MyAccountProfileTap, but this
         * one sets category "tapEvent" and also carries an event id and template fields.
         */
        data class MyAccountProfileTap(
                override val eventId: String,
                val templateName: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "myAccountProfileTap", tag,
                category = "tapEvent")


        /**
         * Unlike the other taps, this one reports the category upsellTap.
         */
        data class MyAccountUpSellTap(
                override val eventId: String,
                val templateName: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "myAccountUpsellTap", tag,
                category = "upsellTap")


        /**
         * The named category argument comes after the positional ones, which Kotlin accepts once
         * the positional arguments fill the leading parameters. The name is "onboardingSignInTap".
         */
        data class OnboardingSignInTap(
                override val eventId: String,
                val templateName: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "onboardingSignInTap", tag,
                category = "tapEvent")



        /**
         * Mirrors OnboardingSignInTap with the name "onboardingSignUpTap"; both report category
         * "tapEvent".
         */
        data class OnboardingSignUpTap(
                override val eventId: String,
                val templateName: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "onboardingSignUpTap", tag,
                category = "tapEvent")



        /**
         * No category is passed, so it stays "legacy" for this event.
         */
        data class ViewInvitationShareEvent(
                override val eventId: String,
                val shareMethod: String,
                override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "viewInvitationShare", tag)

        /**
         * permission is a plain String describing the request. No category is passed, so category
         * reads "legacy".
         */
        data class ContactAccessRequest(
            override val eventId: String,
            val permission: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "contactAccessRequest", tag)

        /**
         * Category comes from the caller through the redeclared var. numberSavedGuests is a
         * String, so a count must be turned into text first.
         */
        data class ContactSearch(
            override var category: String,
            override val eventId: String,
            val numberSavedGuests: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "contactSearch", tag)

        /**
         * Like the other chat events whose names start with Q, this one takes its category from
         * the caller. indicateNew is a String, not a Boolean, so it holds whatever text the caller
         * passes.
         */
        data class QViewBroadcast(
            override var category: String,
            override val eventId: String,
            val indicateNew: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "viewBroadcast", tag)

        /**
         * Reports "viewGroupchat" with a lowercase c; category from the caller.
         */
        data class QViewGroupChat(
            override var category: String,
            override val eventId: String,
            val indicateNew: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "viewGroupchat", tag)

        /**
         * Reports the name "view1on1"; category from the caller.
         */
        data class QViewOneToOneChat(
            override var category: String,
            override val eventId: String,
            val indicateNew: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "view1on1", tag)

        /**
         * Unlike the neighbouring Q view events, this one has no category parameter, so category
         * reads "legacy". The name is "messagesTab".
         */
        data class QViewMessageHub(
            override val eventId: String,
            val indicateNew: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "messagesTab", tag)

        /**
         * Carries nothing beyond the caller's category, the id and the tag; the name is
         * "messageGuests".
         */
        data class QMessageGuests(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "messageGuests", tag)

        /**
         * A message was written in the chat
         *
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send
         * @property participants chat type [GROUP,PRIVATE_HOST,PRIVATE_GUEST]
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QWriteMessage(override val eventId: String, val messageType: String, val participants : String, override val tag: String) : InvitationAnalyticsEvent(eventId, "writeMessage", tag)

        /**
         * An RSVP message was send in Q
         *
         * @property category a String that identifies a chat and its subsequent events.
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property selectedRsvp a String that identifies the selected rsvp
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QRsvp(override var category: String, override val eventId: String, val messageType: String, val selectedRsvp: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "chatRsvp", tag)

        /**
         * A poll was started
         *
         * @property category a String that identifies a chat and its subsequent events.
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QStartPoll(override var category: String, override val eventId: String, val messageType: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "startPoll", tag)

        /**
         * A poll was created
         *
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property question poll question
         * @property optionCount poll option number
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QCreatePoll(override val eventId: String, val messageType: String, val question: String, val optionCount: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "createPoll", tag)

        /**
         * A poll was sent as a message
         *
         * @property category a String that identifies a chat and its subsequent events.
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property participants the participants in the poll
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QMessagePoll(override var category: String, override val eventId: String, val messageType: String, val participants: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "messagePoll", tag)

        /**
         * A Poll question was answered
         *
         * @property category a String that identifies a chat and its subsequent events.
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property question the poll question
         * @property optionCount the poll option number
         * @property voteOption the poll vote option
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QVotePoll(override var category: String, override val eventId: String, val messageType: String, val question: String, val optionCount: String, val voteOption:String, override val tag: String) : InvitationAnalyticsEvent(eventId, "votePoll", tag)

        /**
         * Only eventId and the name go up, so the parent's tag field keeps its default "". Reads
         * of tag still return this class's constructor value, because tag is redeclared here.
         * Category is the caller's.
         */
        data class QMessageTypeSelected(
            override var category: String,
            override val eventId: String,
            val messageType: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "messageTypeSelected")

        /**
         * action is free text; no category is passed, so it reads "legacy".
         */
        data class ViewInvitationActivity(
            override val eventId: String,
            val action: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "viewInvitationActivity", tag)

        /**
         * defaultPackage and selectedPackage are both plain strings and both count in equality.
         * Category stays "legacy".
         */
        data class PackagePurchased(
            val defaultPackage: String,
            val selectedPackage: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "packagePurchased", tag)

        /**
         * screenName goes up as the fourth positional argument and is also redeclared, so reads
         * return this non-null value. No category is passed, so it reads "legacy".
         */
        data class SendGiftCard(
            override val eventId: String,
            override val tag: String,
            override val screenName: String
        ) : InvitationAnalyticsEvent(eventId, "sendGiftCardTap", tag, screenName)

        /**
         * Reports "invitationAddToCalendarTap" with category "tapEvent". webUrlPath and
         * qaDataLocator are required here and have no empty default.
         */
        data class AddToCalendar(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationAddToCalendarTap", tag, category = "tapEvent")

        /**
         * Same four-field shape as AddToCalendar, with the name "invitationViewMapTap".
         */
        data class ViewMapTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationViewMapTap", tag, category = "tapEvent")

        /**
         * Category "tapEvent". Two instances are equal when id, path, locator and tag all match.
         */
        data class SeeAllGuestsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationSeeAllGuestsTap", tag, category = "tapEvent")

        /**
         * Data class equality covers only the four constructor fields. name and category are
         * fixed per class.
         */
        data class WhoIsComingRsvpYesTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingRSVPYesTap", tag, category = "tapEvent")

        /**
         * The RSVP-No counterpart of WhoIsComingRsvpYesTap, reported as "whoiscomingRSVPNoTap".
         */
        data class WhoIsComingRsvpNoTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingRSVPNoTap", tag, category = "tapEvent")

        /**
         * Maybe variant, reported as "whoiscomingRSVPMaybeTap" with category "tapEvent".
         */
        data class WhoIsComingRsvpMaybeTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingRSVPMaybeTap", tag, category = "tapEvent")

        /**
         * The class name says NotReplied, but the reported name is "whoiscomingRSVPNoReplyTap", so
         * search reports by that string and not by the class name.
         */
        data class WhoIsComingRsvpNotRepliedTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingRSVPNoReplyTap", tag, category = "tapEvent")

        /**
         * Name "whoiscomingAddGuestsTap" and category "tapEvent".
         */
        data class WhoIsComingAddGuestsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingAddGuestsTap", tag, category = "tapEvent")

        /**
         * Gift-registry tap on the invitation page, reported as "invitationGiftRegistryTap" with
         * category "tapEvent".
         */
        data class InvitationGiftRegistryTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationGiftRegistryTap", tag, category = "tapEvent")

        /**
         * Each tap event below passes category "tapEvent".
         */
        data class InvitationGiftingTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationGiftingTap", tag, category = "tapEvent")

        /**
         * Tap on the Yes choice. The Submit classes below report the confirming tap under separate
         * names.
         */
        data class InvitationRSVPYesTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPYesTap", tag, category = "tapEvent")

        /**
         * Tap on the No choice; InvitationRSVPNoSubmitTap reports the confirming tap.
         */
        data class InvitationRSVPNoTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPNoTap", tag, category = "tapEvent")

        /**
         * Confirming tap for a No reply, named "invitationRSVPNoSubmitTap".
         */
        data class InvitationRSVPNoSubmitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPNoSubmitTap", tag, category = "tapEvent")

        /**
         * Confirming tap for a Yes reply, named "invitationRSVPYesSubmitTap".
         */
        data class InvitationRSVPYesSubmitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPYesSubmitTap", tag, category = "tapEvent")

        /**
         * Confirming tap for a Maybe reply. Like the other RSVP taps around it, it reports
         * category "tapEvent".
         */
        data class InvitationRSVPMaybeSubmitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPMaybeSubmitTap", tag, category = "tapEvent")

        /**
         * Every parent argument is named, so their order in the call does not matter. Each adult
         * or kid counter step has its own class and name, and the event records the tap, not the
         * resulting count.
         */
        data class InvitationRSVPMaybeAdultsIncrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPMaybeAdultsIncrement",
            category = "tapEvent",
        )

        /**
         * Decrement counterpart of the Maybe adults counter, reported as
         * "invitationRSVPMaybeAdultsDecrement".
         */
        data class InvitationRSVPMaybeAdultsDecrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPMaybeAdultsDecrement",
            category = "tapEvent",
        )

        /**
         * Kids counter for a Maybe reply, increment step, with category "tapEvent".
         */
        data class InvitationRSVPMaybeKidsIncrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPMaybeKidsIncrement",
            category = "tapEvent",
        )

        /**
         * Kids counter for a Maybe reply, decrement step; the trailing comma in the parameter list
         * has no effect on the result.
         */
        data class InvitationRSVPMaybeKidsDecrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPMaybeKidsDecrement",
            category = "tapEvent",
        )

        /**
         * Adults counter for a Yes reply, increment step.
         */
        data class InvitationRSVPYesAdultsIncrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPYesAdultsIncrement",
            category = "tapEvent",
        )

        /**
         * Adults counter for a Yes reply, decrement step, reported as
         * "invitationRSVPYesAdultsDecrement".
         */
        data class InvitationRSVPYesAdultsDecrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPYesAdultsDecrement",
            category = "tapEvent",
        )

        // RSVP
        data class InvitationRSVPYesKidsIncrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationRSVPYesKidsIncrement",tag = tag, category = "tapEvent")

        /**
         * eventId is named, the name goes in the second position and then tag and category are
         * named. This mix compiles because the named eventId sits in its own position. Reports
         * "invitationRSVPYesKidsDecrement".
         */
        data class InvitationRSVPYesKidsDecrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationRSVPYesKidsDecrement",tag = tag, category = "tapEvent")

        /**
         * The reported name adds a "Tap" suffix that the class name lacks:
         * "invitationRSVPMaybeAddCommentTap".
         */
        data class InvitationRSVPMaybeAddComment(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationRSVPMaybeAddCommentTap",tag = tag, category = "tapEvent")

        /**
         * Yes counterpart of the add-comment tap, also with the "Tap" suffix in its name.
         */
        data class InvitationRSVPYesAddComment(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationRSVPYesAddCommentTap",tag = tag, category = "tapEvent")

        /**
         * Reports "invitationSettingsTap" with category "tapEvent".
         */
        data class InvitationSettingsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationSettingsTap",tag = tag, category = "tapEvent")

        /**
         * Reports "invitationMessagesTap" with category "tapEvent".
         */
        data class InvitationMessagesTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationMessagesTap",tag = tag, category = "tapEvent")

        /**
         * Minimal payload: only id and tag, with category "legacy".
         */
        data class VideoTap(override val eventId: String, override val tag: String) :
            InvitationAnalyticsEvent(eventId, "videoTap", tag)

        /**
         * videoLength is an Int whose unit is not fixed here, so the code that sends it and the
         * code that reads it must agree on one.
         */
        data class VideoView(
            override val eventId: String,
            val videoLength: Int,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "videoView", tag)

        /**
         * Same fields as VideoView. A VideoView and a VideoComplete with equal values are still
         * unequal, because they are different classes.
         */
        data class VideoComplete(
            override val eventId: String,
            val videoLength: Int,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "videoComplete", tag)

        /**
         * Reports "reinstateEvent" with no fields beyond id and tag.
         */
        data class ReinstateEvent(override val eventId: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "reinstateEvent", tag)

        /**
         * Carries the whole PushNotificationData object, so equality, hashing and toString of this
         * event depend on that class's own implementations.
         */
        data class PushNotificationOpenApp(override val eventId: String, val pushData : PushNotificationData, override val tag: String) :
            InvitationAnalyticsEvent(eventId, "clickFromNotification", tag)

        /**
         * The package-selection steps take their category from the caller; this one reports
         * "eventPremiumSeePackages".
         */
        data class PurchasePackageSeeAll(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "eventPremiumSeePackages", tag)

        /**
         * Reports "previewPremiumFlow"; category from the caller.
         */
        data class PurchasePackagePreview(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "previewPremiumFlow", tag)

        /**
         * Reports "eventPremiumSkipForNow"; category from the caller.
         */
        data class PurchasePackageSkip(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "eventPremiumSkipForNow", tag)

        /**
         * Reports "eventPremiumPromoCode"; category from the caller.
         */
        data class PurchasePackagePromo(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "eventPremiumPromoCode", tag)

        /**
         * isApplied is a Boolean sent under the single name "eventPremiumPromoCodeApplied". No
         * category parameter, so it reads "legacy".
         */
        data class PurchasePackagePromoApplied(
            override val eventId: String,
            val isApplied: Boolean,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "eventPremiumPromoCodeApplied", tag)

        /**
         * Has no tag parameter and does not redeclare tag, so tag reads the parent's default "".
         * Category is the caller's, and editAction counts in equality.
         */
        data class PremiumEditStep(
            override var category: String,
            override val eventId: String,
            val editAction: String
        ) : InvitationAnalyticsEvent(eventId, "eventPremEditStep")

        /**
         * Arguments go up by position as id, name, tag and screenName, and category is the
         * caller's through the redeclared var. isDelivered and action both count in equals and
         * hashCode.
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
         * Same as EditGuestRsvp without action and category, so category reads "legacy".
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

        /**
         * Same fields and argument order as EditGuestRsvp, with the name "removeGuest".
         */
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

        /**
         * Same shape as RemoveGuest, with the name "removeCohost".
         */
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
         * registrySlot is an Int that counts in equality. There is no category parameter, so
         * category reads "legacy".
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

        /**
         * screenName is passed up and redeclared, and category comes from the caller.
         * defaultPackage is a plain String.
         */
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

        /**
         * These one-line gifting classes pass eventId, name and tag by name. Category is
         * redeclared, so the caller's value is what gets reported.
         */
        data class GiftingAmazonButton(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, name = "gifting_amazonButtonTap", tag = tag)

        /**
         * Target counterpart of GiftingAmazonButton, named "gifting_targetButtonTap".
         */
        data class GiftingTargetButton(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, name = "gifting_targetButtonTap", tag = tag)

        /**
         * Reports "gifting_askTheHostTap"; category from the caller.
         */
        data class GiftingAskHostButton(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, name = "gifting_askTheHostTap", tag = tag)

        /**
         * position is an Int that counts in equality, but the name stays "gifting_viewRegistryTap"
         * for every position, unlike WtbSignUp, which puts the position into its name.
         */
        data class GiftingViewRegistryButton(override var category : String, val position: Int, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, name = "gifting_viewRegistryTap", tag = tag)

        /**
         * Reports "gifting_diaperRegistryTap"; category from the caller.
         */
        data class GiftingDiaperButton(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, name = "gifting_diaperRegistryTap", tag = tag)

        /**
         * Event-summary "more" tap, reported as "more_tap".
         */
        data class EventSummaryMoreTap(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, name = "more_tap", tag = tag)

        /**
         * Reports "details_invitationTap"; category from the caller.
         */
        data class EventSummaryInvitationTap(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, name = "details_invitationTap", tag = tag)

        /**
         * Reports "details_messagesTap"; category from the caller.
         */
        data class EventSummaryMessagesTap(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, name = "details_messagesTap", tag = tag)

        /**
         * Reports "whosComing_seeAllCardTap"; category from the caller.
         */
        data class EventSummaryGuestItemTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whosComing_seeAllCardTap", tag)

        /**
         * The attend-modal taps share this shape and differ only in their name; this one is
         * "attendModal_yesTap".
         */
        data class RsvpYesTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_yesTap", tag)

        /**
         * Reports "attendModal_maybeTap".
         */
        data class RsvpMaybeTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_maybeTap", tag)

        /**
         * Reports "attendModal_noTap".
         */
        data class RsvpNoTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_noTap", tag)

        /**
         * Reports "attendModal_addAdultTap". Like the other counter taps, it records the tap and
         * not the party size.
         */
        data class RsvpAddAdultTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_addAdultTap", tag)

        /**
         * Reports "attendModal_removeAdultTap".
         */
        data class RsvpRemoveAdultTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_removeAdultTap", tag)

        /**
         * Reports "attendModal_addChildTap".
         */
        data class RsvpAddChildTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_addChildTap", tag)

        /**
         * Reports "attendModal_removeChildTap".
         */
        data class RsvpRemoveChildTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_removeChildTap", tag)

        /**
         * Sends event indicating that the RSVP button on the modal has been tapped
         */
        data class RsvpSendTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_sendRSVPTap", tag)

        /**
         * Sends event indicating that a user tapped on the registry link from the RSVP modal
         */
        data class RsvpSuccessRegistryTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "RSVPSuccess_registryTaps", tag)

        /**
         * Sends event indicating that a user viewed the registry link text in the RSVP modal
         */
        data class RsvpSuccessRegistryImpression(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "RSVPSuccess_registryImpressions", tag)

        /**
         * Sends event indicating that a user tapped the "Buy your gift now!" link from the
         * post RSVP Amazon gifting module.
         */
        data class RsvpSuccessAmazonGiftingTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "RSVPSuccess_AmznGiftingTaps", tag)

        /**
         * Sends event indicating that a user viewed the "Buy your gift now!" link from the
         * post RSVP Amazon gifting module.
         */
        data class RsvpSuccessAmazonGiftingImpression(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "RSVPSuccess_AmznGiftingImpressions", tag)

        /**
         * Sends event indicating that a user viewed the gifting toast message.
         */
        data class GiftingToastImpression(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "GiftingToast_Impressions", tag)

        /**
         * Sends event indicating that a user tapped the "Buy your gift now" link from the gifting toast message.
         */
        data class GiftingToastBuyYourGiftNow(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "GiftingToast_BuyYourGiftNow", tag)

        /**
         * Sends event indicating that a user tapped the "Ask the host" link from the gifting toast message.
         */
        data class GiftingToastAskTheHost(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "GiftingToast_AskTheHost", tag)

        /**
         * The trailing comma after tag is accepted by Kotlin and changes nothing; category comes
         * from the caller.
         */
        data class GiftingToastRemindMeLater(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "GiftingToast_RemindMeLater", tag)

        /**
         * Photo carousel item tap, reported as "photos_carouselTap".
         */
        data class PhotosModuleItemTap(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "photos_carouselTap", tag)

        /**
         * Reports "photos_seeAllCarouselTap".
         */
        data class PhotosModuleSeeAllItemTap(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "photos_seeAllCarouselTap", tag)

        /**
         * Reports "photos_seeAllCTATap".
         */
        data class PhotosModuleSeeAllButtonTap(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "photos_seeAllCTATap", tag)

        /**
         * The guest-list filter taps share this shape; this one is "whosComing_yesTap".
         */
        data class GuestListYes(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "whosComing_yesTap", tag)

        /**
         * Reports "whosComing_maybeTap".
         */
        data class GuestListMaybe(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "whosComing_maybeTap", tag)

        /**
         * Reports "whosComing_noTap".
         */
        data class GuestListNo(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "whosComing_noTap", tag)

        /**
         * Reports "whosComing_noReplyTap".
         */
        data class GuestListNoReply(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "whosComing_noReplyTap", tag)

        /**
         * Passes category = category up as well as redeclaring it, so the parent's field and this
         * class's field both start with the caller's value. A later assignment to category changes
         * only this class's field, because the setter is overridden. As category is a constructor
         * var, reassigning it also changes equals and hashCode, so an instance should not be
         * changed while it is a key in a hash-based set or map.
         */
        data class GuestListComment(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whosComing_commentTap", tag, category = category)

        /**
         * Same double handling of category as GuestListComment; reported as "toast_vendorDiscTap".
         */
        data class GiftingDialogTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "toast_vendorDiscTap", tag, category = category)

        /**
         * Reports "toast_dontShowTap", with the caller's category passed up and redeclared.
         */
        data class GiftingDialogDontShowTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "toast_dontShowTap", tag, category = category)


        /**
         * Reports "toast_remindLaterTap".
         */
        data class GiftingDialogRemindLaterTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "toast_remindLaterTap", tag, category = category)

        /**
         * Reports "photos_uploadCameraTap"; category from the caller.
         */
        data class PhotosModuleAddIcon(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photos_uploadCameraTap", tag, category = category)

        /**
         * Reports "photos_addPhotosCTATap"; category from the caller.
         */
        data class PhotosModuleEmptyStateAdd(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photos_addPhotosCTATap", tag, category = category)

        /**
         * Reports "photosFeed_uploadCameraTap".
         */
        data class PhotosFeedAdd(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_uploadCameraTap", tag, category = category)

        /**
         * Reports "photosFeed_heartTap".
         */
        data class PhotosFeedLike(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_heartTap", tag, category = category)

        /**
         * Unlike PhotosFeedLike, the category is not passed up. Reads return the caller's value
         * either way, because category is redeclared.
         */
        data class PhotosFeedViewComments(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_commentTap", tag)

        /**
         * This class does not redeclare category, so the literal "emailInvitation_" passed up is
         * exactly what category reads.
         */
        data class PhotosFeedDownload(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_ellipsesDownloadTap", tag, category = "emailInvitation_")

        /**
         * Reports "photosFeed_ellipsesDeleteTap"; category from the caller.
         */
        data class PhotosFeedDelete(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_ellipsesDeleteTap", tag)

        /**
         * Reports "photosFeed_viewAllCommentsTap".
         */
        data class PhotosFeedViewAllComments(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_viewAllCommentsTap", tag)

        /**
         * Reports "photosFeed_allCommentsHeartTap".
         */
        data class PhotoCommentsLike(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_allCommentsHeartTap", tag)

        /**
         * Reports "photosFeed_editCommentTap".
         */
        data class PhotoCommentsEdit(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_editCommentTap", tag)

        /**
         * Reports "photosFeed_deleteCommentTap".
         */
        data class PhotoCommentsDelete(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_deleteCommentTap", tag)

        /**
         * Reports "polls_vote"; category from the caller.
         */
        data class PollVote(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "polls_vote", tag)

        /**
         * Category is redeclared, so the INV_INTERACTIONS_EVENTS value passed up fills only the
         * parent's field, and reads return the caller's argument.
         */
        data class PollChangeVote(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "change_polls_vote",
            tag = tag,
            category = INV_INTERACTIONS_EVENTS
        )

        /**
         * Same category handling as PollChangeVote; reported as "wtb_coldstate_signup".
         */
        data class WtbColdStateSummarySignUp(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "wtb_coldstate_signup",
            tag = tag,
            category = INV_INTERACTIONS_EVENTS
        )

        /**
         * Reports "wtb_summary_signup", with the caller's category winning over the constant
         * passed up.
         */
        data class WtbSummarySignUp(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "wtb_summary_signup",
            tag = tag,
            category = INV_INTERACTIONS_EVENTS
        )

        /**
         * The name is built once, at construction, from position. WtbSignUp(cat, 3, id, tag)
         * reports "wtb_fulllist_signup_3", and copy(position = 0) builds a new instance named
         * "wtb_fulllist_signup_0". A negative position gives a name such as
         * "wtb_fulllist_signup_-1", since nothing checks the range.
         */
        data class WtbSignUp(
            override var category: String,
            val position: Int,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "wtb_fulllist_signup_$position",
            tag = tag,
            category = INV_INTERACTIONS_EVENTS
        )

        /**
         * Reports "wtb_add_somethingelse_save"; category from the caller.
         */
        data class WtbAddSomething(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "wtb_add_somethingelse_save",
            tag = tag,
            category = INV_INTERACTIONS_EVENTS
        )

        /**
         * Category is not redeclared, so reads return "invitationInteractions" from
         * INV_INTERACTIONS_EVENTS. The name is the shared "screenLoad", so only the class and
         * webUrlPath tell this screen apart.
         */
        data class FreeCreateLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "screenLoad",
            tag = tag,
            category = INV_INTERACTIONS_EVENTS,
        )

        /**
         * Reports exactly the same name and category as FreeCreateLoad; only webUrlPath and the
         * class distinguish the two.
         */
        data class FreeInviteGuests(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "screenLoad",
            tag = tag,
            category = INV_INTERACTIONS_EVENTS
        )

        /**
         * Screen load with name "screenLoad" and category "legacy"; webUrlPath defaults to "".
         */
        data class CreateContact(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Same screen-load shape as CreateContact, for its own screen.
         */
        data class PlusCreatePackagesLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Same screen-load shape, distinguished only by class and path.
         */
        data class FRPSentLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Same screen-load shape.
         */
        data class PlusCreateStartLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Same screen-load shape.
         */
        data class PlusCreateWriteLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Same screen-load shape.
         */
        data class PlusCreateInviteLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Same screen-load shape, with category "legacy".
         */
        data class EventSendConfirmationLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Unlike the screen loads around it, this one has its own name, "freeEventCreated".
         */
        data class FreeEventCreated(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(eventId, "freeEventCreated", tag)

        /**
         * Reports "eventAddGuests" with only id and tag.
         */
        data class AddGuests(override val eventId: String, override val tag: String) :
            InvitationAnalyticsEvent(eventId, "eventAddGuests", tag)

        /**
         * Another "screenLoad" event with category "legacy" and an optional path.
         */
        data class PostStepSixUpsell(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) :
            InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Category comes first after eventId here, unlike most classes, so positional calls must
         * keep this order. numberSavedGuests is a String.
         */
        data class SaveAndSendLater(
            override val eventId: String,
            override var category: String,
            val numberSavedGuests: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(eventId, "saveAndSendLater", tag)

        /**
         * Reports "removeAdsNavTap", and action records which of skip or back the caller reports.
         */
        data class UpsellSkipOrBack(
            override val eventId: String,
            override var category: String,
            val action: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(eventId, "removeAdsNavTap", tag)

        /**
         * Reports "userSelectPackageScreen" with no path.
         */
        data class UserSelectPackageScreen(
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "userSelectPackageScreen", tag)

        /**
         * Screen load for the draft confirmation, named "screenLoad".
         */
        data class EventDraftConfirmationLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Every upsell tap sends "tapEvent". Data-class equals, hashCode and
         * toString use only the four constructor fields, so that name never counts.
         */
        data class UpsellScreenEnvelopsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Sends "tapEvent" as the name, with category "legacy".
         */
        data class UpsellScreenRemoveAdsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same "tapEvent" name; only the class tells it apart.
         */
        data class UpsellScreenRemoveGiftsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same "tapEvent" name and shape.
         */
        data class UpsellScreenShareableLinksTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same "tapEvent" name and shape.
         */
        data class UpsellScreenPremiumUpgradeTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same "tapEvent" name and shape.
         */
        data class UpsellScreenDeclineTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * All six taps send the same name "tapEvent", so only the class tells them apart. As
         * data classes, taps with equal fields compare equal.
         */
        data class UpsellScreenExitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Checkout taps also send the name "tapEvent" with category "legacy".
         */
        data class CheckoutPreviewTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same checkout tap shape.
         */
        data class CheckoutShowDetailsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same checkout tap shape.
         */
        data class CheckoutDowngradeTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same checkout tap shape.
         */
        data class CheckoutHideDetailsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same checkout tap shape.
         */
        data class CheckoutRevertToBasicTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Uses named arguments only, so screenName and category take the parent's defaults, null
         * and "legacy".
         */
        data class CheckoutKeepPremiumTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) :
            InvitationAnalyticsEvent(
                name = "tapEvent",
                tag = tag,
                eventId = eventId,
            )

        /**
         * Same named-argument form as CheckoutKeepPremiumTap.
         */
        data class CheckoutPurchaseSendCTATap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) :
            InvitationAnalyticsEvent(
                name = "tapEvent",
                tag = tag,
                eventId = eventId,
            )

        /**
         * Same named-argument form.
         */
        data class CheckoutBackFromPurchaseTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) :
            InvitationAnalyticsEvent(
                name = "tapEvent",
                tag = tag,
                eventId = eventId,
            )

        /**
         * Same named-argument form; name "tapEvent".
         */
        data class CheckoutExitTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) :
            InvitationAnalyticsEvent(
                name = "tapEvent",
                tag = tag,
                eventId = eventId,
            )

        /**
         * A screen load with an optional path, passed to the parent by named arguments.
         */
        data class EventOverviewLoad(override val eventId: String, override val tag: String, val webUrlPath: String = "") : InvitationAnalyticsEvent(
            name = "screenLoad",
            tag = tag,
            eventId = eventId,
        )

        /**
         * The tap counterpart of EventOverviewLoad; path and locator are required.
         */
        data class EventOverviewTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) : InvitationAnalyticsEvent(
            name = "tapEvent",
            tag = tag,
            eventId = eventId,
        )

        /**
         * Invitation-view taps send the name "tapEvent" with category "legacy".
         */
        data class InvitationViewNewMessageTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same invitation-view tap shape.
         */
        data class InvitationViewGuestToHostMessageTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same invitation-view tap shape.
         */
        data class InvitationViewGuestToGuestMessageTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same invitation-view tap shape.
         */
        data class InvitationViewMessageGuestSendTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same invitation-view tap shape.
         */
        data class InvitationViewSelectGuestsCancelTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same invitation-view tap shape.
         */
        data class InvitationViewDonateTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same invitation-view tap shape.
         */
        data class InvitationViewPollSubmitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Same invitation-view tap shape.
         */
        data class InvitationViewWTBViewListTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * shareMethod comes after tag, unlike the other taps, so positional calls must follow this
         * order. It counts in equality.
         */
        data class InvitationViewWhoIsComingShareTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
            val shareMethod: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Carries eventType, origin and two Boolean flags beside the path; equality compares all
         * seven fields. The name is "free_add_to_cart".
         */
        data class FreeAddToCart(
            override val eventId: String,
            val webUrlPath: String,
            val eventType: String,
            val origin: String,
            val isFabric: Boolean,
            val isPremium: Boolean,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "free_add_to_cart", tag)

        /**
         * Screen load with name "screenLoad" and an optional path.
         */
        data class FabricCreateScreenLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Same seven fields as FreeAddToCart but reported as "invitation_create".
         */
        data class InvitationCreate(
                override val eventId: String,
                val webUrlPath: String,
                val eventType: String,
                val origin: String,
                val isFabric: Boolean,
                val isPremium: Boolean, override val tag: String)
            : InvitationAnalyticsEvent(eventId, "invitation_create", tag)


        /**
         * Screen load for the review-and-send step.
         */
        data class FreeFlowReviewAndSendScreenLoad(override val eventId: String, override val tag: String, val webUrlPath: String = "")
            : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Here "tapEvent" is passed as the name, not the category, so category stays "legacy"; webUrlPath
         * defaults to an empty string.
         */
        data class FreeFlowReviewAndSendTap(override val eventId: String, override val tag: String, val webUrlPath: String = "",
                                            val qaDataLocator: String)
            : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * The add-guests taps each keep their own name and set category to "tapEvent" instead of the
         * default.
         */
        data class AddGuestsEventGuestListTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String)
            : InvitationAnalyticsEvent(eventId, "addGuestsEventGuestListTap", tag, category = "tapEvent")

        /**
         * Named category "tapEvent" follows the positional id, name and tag.
         */
        data class AddGuestsImportGuestsTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String)
            : InvitationAnalyticsEvent(eventId, "addGuestsImportGuestsTap", tag, category = "tapEvent")

        /**
         * Reports "addGuestsNewGuestContactTap" with category "tapEvent".
         */
        data class AddGuestsNewGuestContactTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String)
            : InvitationAnalyticsEvent(eventId, "addGuestsNewGuestContactTap", tag, category = "tapEvent")

        /**
         * Reports "addGuestsGuestOptionsTap".
         */
        data class AddGuestsGuestOptionsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsGuestOptionsTap", tag, category = "tapEvent"
        )

        /**
         * Reports "addGuestsImportEviteAddressBookTap".
         */
        data class AddGuestsImportEviteAddressBookTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsImportEviteAddressBookTap", tag, category = "tapEvent"
        )

        /**
         * Reports "addGuestsImportContactsTap".
         */
        data class AddGuestsImportContactsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsImportContactsTap", tag, category = "tapEvent"
        )

        /**
         * Reports "addGuestsAddressBookSelectAllTap".
         */
        data class AddGuestsAddressBookSelectAllTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsAddressBookSelectAllTap", tag, category = "tapEvent"
        )

        /**
         * Reports "addGuestsPhoneContactsSelectAllTap".
         */
        data class AddGuestsPhoneContactsSelectAllTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsPhoneContactsSelectAllTap", tag, category = "tapEvent"
        )

        /**
         * Reports "addGuestsImportDeleteAllTap".
         */
        data class AddGuestsImportDeleteAllTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsImportDeleteAllTap", tag, category = "tapEvent"
        )

        /**
         * Reports "addGuestsImportEditOneTap".
         */
        data class AddGuestsImportEditOneTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsImportEditOneTap", tag, category = "tapEvent")

        /**
         * Reports "addGuestsImportDeleteOneTap".
         */
        data class AddGuestsImportDeleteOneTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsImportDeleteOneTap", tag, category = "tapEvent")

        /**
         * Reports "addGuestsSortPastEventsTap".
         */
        data class AddGuestsSortPastEventsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsSortPastEventsTap", tag, category = "tapEvent")

        /**
         * Reports "addGuestsPaginatePastEventsTap".
         */
        data class AddGuestsPaginatePastEventsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsPaginatePastEventsTap", tag, category = "tapEvent")

        /**
         * Reports "addGuestsPaginateAddressBookGuestsTap".
         */
        data class AddGuestsPaginateAddressBookGuestsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsPaginateAddressBookGuestsTap", tag, category = "tapEvent")

        /**
         * Reports "addGuestsPaginateGuestListTap".
         */
        data class AddGuestsPaginateGuestListTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsPaginateGuestListTap", tag, category = "tapEvent")

        /**
         * All parent arguments are named; reports "addGuestsPastEventTap".
         */
        data class AddGuestsPastEventTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "addGuestsPastEventTap",
                tag = tag,
                category = "tapEvent"
            )

        /**
         * Reports "addGuestsNewGuestAddTap".
         */
        data class AddGuestsNewGuestAddTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "addGuestsNewGuestAddTap",
                tag = tag,
                category = "tapEvent"
            )

        /**
         * Reports "addGuestsPaginatePastEventGuestsTap".
         */
        data class AddGuestsPaginatePastEventGuestsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "addGuestsPaginatePastEventGuestsTap",
            tag = tag,
            category = "tapEvent"
        )

        /**
         * Reports "addGuestsSortGuestListTap".
         */
        data class AddGuestsSortGuestListTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "addGuestsSortGuestListTap",
                tag = tag,
                category = "tapEvent"
            )

        /**
         * Reports "addGuestsPastEventGuestsSelectAllTap".
         */
        data class AddGuestsPastEventGuestsSelectAllTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "addGuestsPastEventGuestsSelectAllTap",
                tag = tag,
                category = "tapEvent"
            )

        /**
         * Reports "checkoutExitModalExitTap" with category "tapEvent".
         */
        data class CheckoutExitModalExitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "checkoutExitModalExitTap",
                tag = tag,
                category = "tapEvent"
            )

        /**
         * Tapped Edit button in Exit Modal going to checkout page
         */
        @Keep
        data class CheckoutExitModalEditingTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "checkoutExitModalEditingTap", tag, category = "tapEvent")

        /**
         * Pro banner tapped in my account page
         */
        @Keep
        data class MyAccountProBannerTap(
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(name = "myAccountProBannerTap", tag = tag, category = "tapEvent")

        /**
         * Pro banner tapped in events list page
         */
        @Keep
        data class MyEventsProBannerTap(
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(name = "myEventsProBannerTap", tag = tag, category = "tapEvent")


        /**
         * X was clicked in the add guests event limit upgrade prompt
         */
        @Keep
        data class AddGuestsUpgradeCloseTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsUpgradeCloseTap", tag, category = "tapEvent")

        /**
         * No thanks was clicked on the prompt to upgrade when adding beyond guest count
         */
        @Keep
        data class AddGuestsUpgradeNoTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsUpgradeNoTap", tag, category = "tapEvent")

        /**
         * Upgrade now button was clicked on the prompt to upgrade when adding beyond guest count
         */
        @Keep
        data class AddGuestsUpgradeAcceptTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsUpgradeAcceptTap", tag, category = "tapEvent")

        /**
         * Generic screen load for screens without a class of their own: name "screenLoad",
         * category "legacy".
         */
        data class ScreenLoadEvent(override val eventId: String, override val tag: String, val webUrlPath: String = "") : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Generic tap. qaDataLocator has no default and comes after the defaulted webUrlPath, so a
         * caller that skips webUrlPath must pass qaDataLocator by name.
         */
        data class TapEvent(override val eventId: String, override val tag: String, val webUrlPath: String = "", val qaDataLocator: String) :
            InvitationAnalyticsEvent(eventId, "tapEvent", tag)
    }

    ////
    // Invitation Analytics Events
    ////

    class LastClicked(
        tag: String,
        override var category: String
    ) : GenericClickAnalyticsEvent(tag)

    /**
     * Passes the raw tag to the root as a named argument, so name stays "" and category "legacy"
     * unless a subclass redeclares category, as LastClicked does.
     */
    abstract class GenericClickAnalyticsEvent(convertMeTag: String) : AnalyticsEvent(tag = convertMeTag) {
        /**
         * Reads of tag return the sanitised form, computed once at construction, while the root's
         * backing field keeps the raw text. For example, "Home Screen/Tab-1" becomes
         * "Home_Screen_Tab_1".
         */
        override val tag = underscoreCompatibleTag(convertMeTag)
    }

    /**
     * eventId is nullable with default "", so null is accepted and stored as given. The name is
     * "createEviteScreen".
     */
    data class CreateInvitationScreen(override val tag: String, val eventId: String? = "") : AnalyticsEvent("createEviteScreen", tag)

    /**
     * The tag "eventDetail" is fixed and passed up. tag is not redeclared, so reads return it.
     * This class shares the name "createEviteScreen" with CreateInvitationScreen.
     */
    data class EventDetailsScreen(val eventId: String) : AnalyticsEvent("createEviteScreen", "eventDetail")

    /**
     * Name "invite" and tag "share" are fixed; eventId and source take part only in equality and
     * toString.
     */
    data class GuestSelectorSocialMediaOptionSelected(val eventId: String, val source: String) : AnalyticsEvent("invite", "share")


    /**
     * Family for the invitation creation flow. Unlike InvitationAnalyticsEvent, eventId, event and
     * tag are nullable here, and screenName is not redeclared, so it reads the root's null. Only
     * name and tag reach the root, and the class's own category defaults to "legacy".
     */
    sealed class CreateInvitationAnalyticsEvent(
        open val eventId: String?,
        open val event: Event?,
        override val name: String,
        override val tag: String? = "",
        override var category: String = "legacy"
    ) :
        AnalyticsEvent(name, tag) {
        /**
         * Category is redeclared; event is the nullable Event object and counts in equality.
         */
        data class ReturnToGallery(
            override var category: String,
            override val eventId: String?,
            override val event: Event?,
            val action: String,
            override val tag: String
        ) :
            CreateInvitationAnalyticsEvent(eventId, event, "returnToGallery", tag)

        /**
         * Passes a null event and no category, so category reads "legacy"; isChecked records the
         * toggle state.
         */
        data class ToggleVirtualEvent(val isChecked: Boolean, override val eventId: String?, override val tag: String) :
            CreateInvitationAnalyticsEvent(eventId, null, "virtualEventToggle", tag)

        /**
         * Passes a null event; isEvite is a Boolean and the category is the caller's.
         */
        data class VideoChatSourceClick(
            override var category: String,
            val isEvite: Boolean,
            override val eventId: String?,
            override val tag: String
        ) :
            CreateInvitationAnalyticsEvent(eventId, null, "videoChatSourceClick", tag)

        /**
         * tag is nullable with default "", keeping the parent's nullability, so callers may leave
         * it out or pass null.
         */
        data class PremiumDesignStep(
            override var category: String,
            override val eventId: String?,
            val templateName: String,
            val templateCategory: String,
            val designAction: String,
            override val tag: String? = ""
        ) :
            CreateInvitationAnalyticsEvent(eventId, null, "eventPremDesignStep", tag)

        /**
         * googleAction is free text recorded with the event; name "googleLocation".
         */
        data class GoogleLookup(
            override var category: String,
            override val eventId: String?,
            override val event: Event?,
            val googleAction: String,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, event, "googleLocation", tag)

        /**
         * No category parameter, so category reads "legacy"; the event is passed up.
         */
        data class CreateFlowMoreOptions(
            override val eventId: String?,
            override val event: Event?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, event, "moreCreateOptions", tag)

        /**
         * Passes the event up, unlike the registry events after it, which pass null.
         */
        data class AddGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val event: Event?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, event, "addGiftRegistry", tag)

        /**
         * Passes a null event; reports "addAnotherRegistry".
         */
        data class AddAnotherGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, null, "addAnotherRegistry", tag)

        /**
         * Passes a null event; reports "removeRegistry".
         */
        data class RemoveGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, null, "removeRegistry", tag)

        /**
         * Passes a null event; reports "cancelAddingRegistry".
         */
        data class CancelAddingGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, null, "cancelAddingRegistry", tag)

        /**
         * Passes a null event; reports "doneAddingRegistry".
         */
        data class DoneAddingGiftRegistry(
            override var category: String,
            override val eventId: String?,
            override val tag: String,
        ) : CreateInvitationAnalyticsEvent(eventId, null, "doneAddingRegistry", tag)
    }

    /**
     * Reports "appLoads"; AppLoadSignedIn sends the same name, so only the class tells them apart.
     */
    data class AppLoad(
        override val tag: String
    ) : AnalyticsEvent(
        "appLoads", tag
    )

    /**
     * recipientsCategories is a single String, however many categories it names.
     */
    data class MessageGuests(
        val recipientsCategories: String,
        override val tag: String
    ) : AnalyticsEvent(
        "sendMessageToGuests", tag
    )

    /**
     * This action is the class's own property; only HomePageSpotlight passes a category with
     * its name.
     */
    data class DrawerAction(
        override var category: String,
        val action: String,
        override val tag: String
    ) : AnalyticsEvent(
        "drawerClick", tag
    )

    /**
     * Same name "appLoads" as AppLoad, with category "legacy".
     */
    data class AppLoadSignedIn(
        override val tag: String
    ) : AnalyticsEvent(
        "appLoads", tag
    )

    /**
     * The path is held in url rather than webUrlPath, under the name "screenLoad".
     */
    data class Webpath(
        val url: String,
        override val tag: String
    ) : AnalyticsEvent(
        "screenLoad", tag
    )

    /**
     * Screen load with a required webUrlPath.
     */
    data class HomePage(
        override val tag: String,
        val webUrlPath: String
    ) : AnalyticsEvent(
        "screenLoad", tag
    )

    /**
     * Unlike the nested HomePagePopular, this one keeps category "legacy" and has no event id.
     */
    data class HomePagePopular(
        override val tag: String,
        val templateName: String,
        val templateCategory: String,
        val webUrlPath: String = ""
    ) : AnalyticsEvent(
        "homePagePopular", tag
    )

    /**
     * qaDataLocator is required and comes after the defaulted webUrlPath, so a caller that skips
     * the path must name it.
     */
    data class HomePageCategory(
        override val tag: String,
        val templateName: String,
        val templateCategory: String,
        val webUrlPath: String = "",
        val qaDataLocator: String
    ) : AnalyticsEvent(
        "homePageCategory", tag
    )

    /**
     * Passes category "tapEvent" directly to the root and does not redeclare it, so that is what
     * reads return. templateId defaults to "".
     */
    data class HomePageSpotlight(
        override val tag: String,
        val templateName: String,
        val templateCategory: String,
        val webUrlPath: String = "",
        val templateId: String = ""
    ) : AnalyticsEvent(
        "homePageSpotLight", tag, category = "tapEvent"
    )

    /**
     * Keeps category "legacy" and has an optional path.
     */
    data class HomePageUYO(override val tag: String, val templateName: String, val templateCategory: String, val webUrlPath: String = "")
        : AnalyticsEvent("homePageUYO", tag)

    /**
     * Top-level screen loads carry only tag and an optional path, with name "screenLoad".
     */
    data class CategoriesScreenLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    /**
     * Adds a required eventId to the screen-load shape.
     */
    data class FreeInvitationScreenLoad(override val tag: String, val eventId: String, val webUrlPath: String = "")
        : AnalyticsEvent("screenLoad", tag)
    /**
     * Same fields as FreeInvitationScreenLoad; only the class differs.
     */
    data class PremiumInvitationScreenLoad(override val tag: String, val eventId: String, val webUrlPath: String = "")
        : AnalyticsEvent("screenLoad", tag)
    /**
     * Screen load for login.
     */
    data class LoginScreenLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    /**
     * Screen load for onboarding.
     */
    data class OnboardingScreenLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    /**
     * Screen load for sign-up.
     */
    data class SignUpLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    /**
     * Screen load for the events list.
     */
    data class MyEventsLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)
    /**
     * Screen load for the account page.
     */
    data class MyAccountLoad(override val tag: String, val webUrlPath: String = ""): AnalyticsEvent("screenLoad", tag)

    /**
     * Only a tag, with category "legacy"; compare the nested class of the same name.
     */
    data class MyAccountProfileTap(override val tag: String): AnalyticsEvent("myAccountProfileTap", tag)

    /**
     * Reports "myAccountFAQTap".
     */
    data class MyAccountFAQTap(
        override val tag: String
    ) : AnalyticsEvent("myAccountFAQTap", tag)

    /**
     * Reports "myAccountContactUsTap".
     */
    data class MyAccountContactUsTap(
        override val tag: String
    ) : AnalyticsEvent("myAccountContactUsTap", tag)

    /**
     * Reports "myAccountSignOutTap".
     */
    data class MyAccountSignOutTap(
        override val tag: String
    ) : AnalyticsEvent("myAccountSignOutTap", tag)

    /**
     * Reports "upsellImpression" with an optional path.
     */
    data class MyAccountUpsellImpression(
        override val tag: String,
        val webUrlPath: String = ""
    ) : AnalyticsEvent("upsellImpression", tag)

    /**
     * The class name ends in Tab, but the reported name is "myAccountUpsellTap", the same as the
     * nested MyAccountUpSellTap, which sets a different category.
     */
    data class MyAccountUpsellTab(
        override val tag: String
    ) : AnalyticsEvent("myAccountUpsellTap", tag)

    /**
     * Holds the whole Template and an Int index, which both count in equality; name
     * "select_content".
     */
    data class ProductClick(
        override var category: String,
        val template: Template,
        val templateCategory: String,
        val index: Int,
        override val tag: String
    ) : AnalyticsEvent("select_content", tag)

    /**
     * gallery_category has a default but comes before the required tag, so callers that skip it
     * must pass tag by name.
     */
    data class GalleryBrowse(
        override var category: String,
        val gallery_category: String = "",
        override val tag: String
    ) : AnalyticsEvent("galleryBrowse", tag)

    /**
     * Holds the Template plus its category under the name "view_item".
     */
    data class ProductDetail(
        val template: Template,
        val templateCategory: String,
        override val tag: String
    ) : AnalyticsEvent("view_item", tag)

    /**
     * Reports "viewInvitationInfoScreen" with a free-text action.
     */
    data class InvitationInfoScreen(
        val action: String,
        override val tag: String
    ) : AnalyticsEvent("viewInvitationInfoScreen", tag)

    /**
     * Reports "eviteContacts" with a free-text action.
     */
    data class ManageContacts(
        val action: String,
        override val tag: String
    ) : AnalyticsEvent("eviteContacts", tag)

    /**
     * buttonType is free text; category from the caller.
     */
    data class CreateInvitation(
        override var category: String,
        val buttonType: String,
        override val tag: String
    ) : AnalyticsEvent("createButton", tag)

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
     * All five filter values are Strings, so an empty filter is whatever text the caller passes.
     */
    data class ApplyFilterTap(val webUrlPath: String,
                              val filterInviteType: String,
                              val filterShowOnly: String,
                              val filterTheme: String,
                              val filterColor: String,
                              val filterArtist: String,
                              override val tag: String): AnalyticsEvent("applyFilterTap", tag)

    /**
     * Sends the name "tapEvent" with category "legacy".
     */
    data class NavigationSubCategoryTap(val webUrlPath: String,
                              val qaDataLocator: String,
                              override val tag: String): AnalyticsEvent("tapEvent", tag)

    /**
     * Only the name is passed, so tag reads the root default "". identifier counts in equality and
     * appears in toString.
     */
    data class Signin(val loginType: String, val identifier: String, val webUrlPath: String) : AnalyticsEvent("login")

    /**
     * Only the name "sign_up" is passed, so tag reads "". referredFrom is a plain String.
     */
    data class SignupSuccess(val loginType: String, val identifier: String, val referredFrom: String) : AnalyticsEvent("sign_up")

    /**
     * Reports "forgotPassword" with a required path.
     */
    data class ForgotPassword(override val tag: String, val webUrlPath: String) : AnalyticsEvent("forgotPassword", tag)

    /**
     * The name is "loginSkip" and the tag is fragmentName. screenName is redeclared as nullable,
     * so reads return the caller's value while the root's field stays null.
     */
    data class SkipLogin(override val screenName: String?, val fragmentName: String) : AnalyticsEvent("loginSkip", fragmentName)
}

/** Category of the invitation interaction events that don't set their own. */
const val INV_INTERACTIONS_EVENTS = "invitationInteractions"

/** Analytics names allow letters, digits and underscores only: every other character becomes '_'. */
fun underscoreCompatibleTag(tag: String): String = tag.replace(Regex("[^A-Za-z0-9_]"), "_")
