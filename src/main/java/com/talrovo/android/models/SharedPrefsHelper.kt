/*
 * Persists app state in one private SharedPreferences file: a saved user, an offer id, a
 * first-session flag, device registrations, cached purchases and three sets of event ids. Each
 * collection is stored as a Gson JSON string under its own key. Its getter parses that string on
 * every read, and its setter writes the whole value back with a synchronous commit. Helpers such
 * as cachePurchase or cacheUpsellEventId read the full collection, copy it with one change and
 * assign it back, so each change is a read-modify-write with no locking between callers.
 */
package com.talrovo.android.models

import android.content.Context
import android.content.SharedPreferences
import logging.AppLogger
import com.talrovo.android.legacy.api.jsonobject.PushableDeviceRegistration
import com.talrovo.android.models.v3.user.User
import com.talrovo.android.repositories.purchase.CachedPurchase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

const val PREFERENCES_NAME = "evitePreferences"

private const val DEVICE_REGISTRATIONS_LIST = "DEVICE_REGISTRATIONS_LIST"
private const val DISMISSED_UPSELL_EVENT_IDS = "DISMISSED_UPSELL_EVENT_IDS"
private const val CACHED_PURCHASES_LIST = "CACHED_PURCHASES_LIST"
private const val ACKNOWLEDGED_EVENT_REMINDERS = "ACKNOWLEDGED_EVENT_REMINDERS"
private const val EVENT_LIST_FIRST_SESSION_PROMOTION = "EVENT_LIST_FIRST_SESSION_PROMOTION"
private const val OFFER_ID = "OFFER_ID"
private const val SAVED_USER = "SAVED_USER"
private const val SPONSORED_TEMPLATE = "SPONSORED_TEMPLATE"
private const val RESPONDED_EVENTS = "RESPONDED_EVENTS"

/**
 * Runs block on a fresh editor and commits synchronously, returning commit's success flag; no
 * caller in this class checks that flag.
 */
private inline fun SharedPreferences.update(block: SharedPreferences.Editor.() -> Unit): Boolean {
    return edit().apply(block).commit()
}

/**
 * This class stores and retrieves information from the [SharedPreferences]
 */
open class SharedPrefsHelper(context: Context, private val gson: Gson) {
    /**
     * Lazy, so the preferences file is opened on first access rather than when the helper is
     * constructed.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }

    /**
     * Gson needs these reflected Type tokens to rebuild generic lists and sets, because a plain
     * class literal would lose the element type.
     */
    private val listOfRegistrationsType: Type =
        object : TypeToken<List<PushableDeviceRegistration>>() {}.type
    private val listOfCachedPurchasesType = object : TypeToken<List<CachedPurchase>>() {}.type
    private val listOfCachedUpsellEventIDType = object : TypeToken<Set<String>>() {}.type
    private val listOfCachedEventReminders = object : TypeToken<Set<String>>() {}.type
    private val listOfEventResponded = object : TypeToken<Set<String>>() {}.type

    open var savedUser: User
        get() {
            val user = prefs.getString(SAVED_USER, "").orEmpty()
            // A missing or empty value yields a default User instead of being parsed.
            return if (user.isEmpty()) User() else gson.fromJson(user, User::class.java)
        }
        set(value) {
            prefs.update { putString(SAVED_USER, gson.toJson(value)) }
        }

    open var offerId: String
        get() = prefs.getString(OFFER_ID, "").orEmpty()
        set(value) { prefs.update { putString(OFFER_ID, value) } }

    open fun unCachePurchase(purchase: CachedPurchase) {
        AppLogger.log("[cache] un-cache $purchase")
        // remove drops only the first element equal to purchase under CachedPurchase equality; if
        // none matches, the unchanged list is still written back. Each later cachedPurchases read
        // in this method re-parses the stored JSON.
        cachedPurchases = cachedPurchases.toMutableList().apply { remove(purchase) }
        AppLogger.log(
            "[cache] un-caching purchase ${purchase.eventId}, " +
                    "cache size: ${cachedPurchases.size}"
        )
        AppLogger.log("[cache] first: ${cachedPurchases.firstOrNull()}")
    }

    /**
     * Parses the stored reminder set on each call, then tests membership.
     */
    open fun checkCachedVirtualEventReminders(eventId: String) = cachedVirtualEventReminders.contains(eventId)

    open var firstSessionPromotion: Boolean
        get() = prefs.getBoolean(EVENT_LIST_FIRST_SESSION_PROMOTION, false)
        set(value) { prefs.update { putBoolean(EVENT_LIST_FIRST_SESSION_PROMOTION, value) } }

    open fun checkDismissedUpsellByEventId(eventId: String) = cachedUpsellEventIds.contains(eventId)

    open fun cachePurchase(purchase: CachedPurchase) {
        // There is no duplicate check, so caching the same purchase twice stores two copies, and
        // one unCachePurchase call removes only one of them.
        cachedPurchases = cachedPurchases.toMutableList().apply { add(purchase) }
        AppLogger.log(
            "[cache] caching purchase ${purchase.eventId}, " +
                    "cache size: ${cachedPurchases.size}"
        )
    }

    // Clears the cached purchases of the receiver helper
    open fun SharedPrefsHelper.clearCache() {
        // Writes an empty JSON array, which the getter parses back to an empty list.
        cachedPurchases = listOf()
    }

    open fun cacheUpsellEventId(eventId: String) {
        // Skipping ids that are already present avoids a commit and a log line for duplicates.
        if (!cachedUpsellEventIds.contains(eventId)) {
            cachedUpsellEventIds = cachedUpsellEventIds.toMutableSet().apply { add(eventId) }
            AppLogger.log(
                "[cache] caching Upsell eventId $eventId, " +
                        "cache size: ${cachedUpsellEventIds.size}"
            )
        }
    }

    open fun cacheVirtualEventReminder(eventId: String) {
        // Same guard as cacheUpsellEventId, applied to the acknowledged-reminder set.
        if (!cachedVirtualEventReminders.contains(eventId)) {
            cachedVirtualEventReminders = cachedVirtualEventReminders.toMutableSet().apply { add(eventId) }
            AppLogger.log(
                "[cache] caching Reminder eventId $eventId, " +
                        "cache size: ${cachedVirtualEventReminders.size}"
            )
        }
    }

    open fun checkCachedPurchases(
        eventId: String,
        onCached: (CachedPurchase) -> Unit
    ) {
        // Calls onCached once for each stored purchase whose eventId matches, in stored order; if
        // nothing matches, it is never called.
        cachedPurchases
            .filter { it.eventId == eventId }
            .forEach(onCached)
    }

    open fun checkEventsResponded(eventId: String) = cachedEventsResponded.contains(eventId)

    open var deviceRegistrations: List<PushableDeviceRegistration>
        get() {
            val registrations = prefs.getString(DEVICE_REGISTRATIONS_LIST, "").orEmpty()
            // An absent key reads as "", so it returns an empty list without invoking Gson.
            return if (registrations.isEmpty()) {
                listOf()
            } else {
                gson.fromJson(registrations, listOfRegistrationsType)
            }
        }
        set(value) {
            prefs.update { putString(DEVICE_REGISTRATIONS_LIST, gson.toJson(value)) }
        }

    open var cachedEventsResponded: Set<String>
        get() {
            // The value is stored as a JSON array, for example ["a","b"], and parsed back into a
            // Set, which drops any repeated ids.
            val registrations = prefs.getString(RESPONDED_EVENTS, "").orEmpty()
            return if (registrations.isEmpty()) {
                setOf()
            } else {
                gson.fromJson(registrations, listOfEventResponded)
            }
        }
        set(value) {
            prefs.update { putString(RESPONDED_EVENTS, gson.toJson(value)) }
        }

    open fun addEventsResponded(eventId: String) {
        // Adds eventId only when it is absent, so a repeated call makes no write.
        if (!cachedEventsResponded.contains(eventId)) {
            cachedEventsResponded = cachedEventsResponded.toMutableSet().apply { add(eventId) }
        }
    }

    open var cachedPurchases: List<CachedPurchase>
        get() {
            val purchases = prefs.getString(CACHED_PURCHASES_LIST, "").orEmpty()
            return if (purchases.isEmpty()) {
                listOf()
            } else {
                gson.fromJson(purchases, listOfCachedPurchasesType)
            }
        }
        set(value) {
            // Every setter serializes the whole collection, so the cost of one add or remove grows
            // with the collection's size.
            prefs.update { putString(CACHED_PURCHASES_LIST, gson.toJson(value)) }
        }

    open var cachedUpsellEventIds: Set<String>
        get() {
            val purchases = prefs.getString(DISMISSED_UPSELL_EVENT_IDS, "").orEmpty()
            return if (purchases.isEmpty()) {
                setOf()
            } else {
                gson.fromJson(purchases, listOfCachedUpsellEventIDType)
            }
        }
        set(value) {
            prefs.update { putString(DISMISSED_UPSELL_EVENT_IDS, gson.toJson(value)) }
        }

    open var cachedVirtualEventReminders: Set<String>
        get() {
            val purchases = prefs.getString(ACKNOWLEDGED_EVENT_REMINDERS, "").orEmpty()
            // Like the other getters, an empty stored string returns an empty set.
            return if (purchases.isEmpty()) setOf() else {
                gson.fromJson(purchases, listOfCachedEventReminders)
            }
        }
        set(value) {
            prefs.update { putString(ACKNOWLEDGED_EVENT_REMINDERS, gson.toJson(value)) }
        }
}
