/*
 * Each test starts its own BackendStandIn on a free loopback port, saves its address as the base
 * URL, builds an ApiManager, and signs Ann up through a UserRepository. The repositories under
 * test are built directly over the ApiManager's services, and their Rx results are read with
 * blockingGet or blockingAwait. Every assertion is checked against the server's in-memory lists,
 * registries and categories. The server stops after each test.
 */
package com.talrovo.android.repositories

import api.ApiManager
import backend.BackendStandIn
import com.google.gson.Gson
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.repositories.category.DefaultCategoryRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The what-to-bring, sponsored registry and category repositories against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ListRepositoriesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new server for each test instance. Port 0 lets the system choose a free port, which
     * baseUrl reports.
     */
    private val backend = BackendStandIn()
    private lateinit var apiManager: ApiManager

    @Before
    fun signUp() {
        // commit() writes the base URL before ApiManager is built just below.
        app.getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl).commit()
        val prefs = SharedPrefsHelper(app, Gson())
        apiManager = ApiManager(app, prefs)
        UserRepository(apiManager, prefs).awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
    }

    @After
    fun close() = backend.close()

    /**
     * Returns the id that the server assigned to the new event.
     */
    private fun createEvent(event: Event) = apiManager.eviteService.createEvent(event).blockingGet().eventDetails.event.id

    @Test
    fun signUpsShowInTheListAndItemsTakeNoMoreThanTheyNeed() {
        val eventId = createEvent(Event().apply { title = "Picnic" })
        val repository = WhatToBringRepository(apiManager.whatToBringService)
        // Subscribed before any change, so every emission from the calls below is recorded.
        val updates = repository.updateObservable.test()
        // Chips needs 2 and Salad needs 1, and guests may not add items of their own.
        val list = repository.createWtb(eventId, listOf("Chips" to 2, "Salad" to 1), allowOtherItems = false).blockingGet()
        val listId = list.id.toString()
        val (chips, salad) = list.items
        // Signing up for both chips leaves 2 − 2 = 0 remaining.
        repository.signUp(eventId, listId, chips.id, 2).blockingAwait()
        // Asking for 2 salads when only 1 is needed is refused by the server with
        // NOT_ENOUGH_REMAINING (400). test().await() waits for that error.
        assertTrue(repository.signUp(eventId, listId, salad.id, 2).test().await().errors().isNotEmpty())

        val reported = repository.getList(eventId, listId).blockingGet().items.first { it.id == chips.id }
        // The server works out remaining as the quantity less the sum of all sign-ups.
        assertEquals(0, reported.remaining)
        assertEquals(listOf("Ann" to 2), reported.selections!!.map { it.user.firstName to it.quantity })
        // Across the four calls, exactly two emissions of the event id are expected.
        updates.assertValues(eventId, eventId)
    }

    @Test
    fun anEventOfASponsoredTypeGetsItsRegistryOnceTheOptionIsOnAndKeepsQuantities() {
        val event = Event().apply { title = "Shower"; eventType = "baby_shower" }
        val eventId = createEvent(event)
        val repository = SponsoredRegistryRepository(apiManager.registryService)
        // With the sponsored registry option still off, the server returns no registries for the
        // event.
        assertTrue(repository.getEventsRegistries(eventId).blockingGet().isEmpty())

        // Turning the option on makes the server give the event one registry for each sponsor
        // whose event types include "baby_shower". The catalogue has only Pampers, so single()
        // holds.
        apiManager.eviteService.updateEvent(eventId, event.apply { options.mEventOptionEnableSponsoredRegistry = true }).blockingGet()
        val registry = repository.getEventsRegistries(eventId).blockingGet().single()
        assertEquals(SponsoredRegistry.PAMPERS.sponsor, registry.sponsor)
        val item = registry.items.first()
        // The server keeps what was already bought, setting remaining to the new quantity less the
        // bought amount, never below 0.
        repository.updateRegistryItem(eventId, registry.id.toString(), item.id, item.quantity + 3).blockingAwait()
        val updated = repository.getEventsRegistries(eventId).blockingGet().single().items.first { it.id == item.id }
        assertEquals(item.quantity + 3, updated.quantity)
    }

    @Test
    fun categoriesAreFetchedInTheirGroups() {
        val message = DefaultCategoryRepository(apiManager.categoryService).getCategories().blockingGet().message
        // The name comes from the category groups that the gallery navigation route returns.
        assertEquals("Baby shower", message.getCategoryNames()["baby_shower"])
        assertTrue(message.toEventTypes().isNotEmpty())
    }
}
