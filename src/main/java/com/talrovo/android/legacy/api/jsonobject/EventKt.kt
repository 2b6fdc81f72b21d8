/*
 * Derives address text, a widget lookup and state flags from Event; the premium result flows from
 * isPremium to isPremiumOrUpgrade to showAdvertisements, and JvmName fixes the Java-facing class
 * name.
 */
@file:JvmName("EventKt")

package com.talrovo.android.legacy.api.jsonobject

private const val FIRST_GIFT_REGISTRY = "Amazon"

private const val WHAT_TO_BRING_WIDGET_TYPE = "what_to_bring"

/**
 * Example: street "1 Main", city "Springfield", state "IL", zip null gives "1 Main\nSpringfield,
 * IL "; trimEnd then strips the trailing space. With only city "X" set, the trailing ", " is
 * stripped to leave "X". Unlike the other parts, zipCode is appended without a blank check.
 */
fun Event.fullAddress(withName: Boolean = false): String {
    val locationName = this.locationName?.takeUnless { it.isBlank() }?.let { "$it\n" } ?: ""
    val streetAddress = this.streetAddress?.takeUnless { it.isBlank() }?.let { "$it\n" } ?: ""
    val city = this.city?.takeUnless { it.isBlank() }?.let { "$it, " } ?: ""
    val state = this.state?.takeUnless { it.isBlank() }?.let { "$it " } ?: ""
    val zipCode = this.zipCode ?: ""
    return StringBuilder().apply {
        if (withName) {
            append(locationName)
        }
        append(streetAddress)
        append(city)
        append(state)
        append(zipCode)
    }.toString().trimEnd(',', ' ')
}

val Event.whatToBringList: EventWidget?
get() {
    // Returns the first matching widget, or null when widgets is null or no widget matches.
    return this.widgets?.find { it.type == WHAT_TO_BRING_WIDGET_TYPE }
}

val Event.hasRegistry: Boolean
    get() = !this.giftRegistryName.isNullOrBlank()

val Event.isCancelled: Boolean
    get() = this.status == "cancelled"

val Event.isDraft: Boolean
    get() = this.status == "draft"

/**
 * equals on a null usedAs returns false, so a missing value is never treated as a card.
 */
val Event.isGreetingCard: Boolean
    get() = this.usedAs.equals(other = "card", ignoreCase = true)

val Event.isPremium: Boolean
    get() = if (this.isFabric) this.isFabricPremium else this.isLegacyPremium

val Event.isPremiumOrUpgrade: Boolean
    get() = this.isPremium || this.isUpgrade

/**
 * Returns true only when the event is not premium, not an upgrade and removeAds is false.
 */
fun Event.showAdvertisements(): Boolean = !isPremiumOrUpgrade && !removeAds
