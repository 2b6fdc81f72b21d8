/*
 * Wraps registry service calls and caches two lookups in memory: registry previews keyed by event
 * type and sponsor event types keyed by sponsor string. For a cached lookup, the first caller for
 * a key runs the network request and publishes the result into that key's subject, while later
 * callers read from the subject. A failed request removes the key so a later call fetches again.
 * Event registries and item quantity updates go straight to the service uncached.
 */
package com.talrovo.android.repositories

import com.talrovo.android.flows.registry.sponsored.data.model.SponsoredRegistryMessage
import com.talrovo.android.flows.registry.sponsored.data.model.SponsoredRegistryPreview
import com.talrovo.android.repositories.cache.InMemoryApiCache
import io.reactivex.Completable
import io.reactivex.Single
import registry.RegistryService

private const val REGISTRY_SPONSOR_PAMPERS = "pampers"

private const val PARAM_ITEM_QUANTITY = "quantity"

class SponsoredRegistryRepository constructor(private val registryService: RegistryService) {

    private val eventTypesCache = InMemoryApiCache<List<String>>()
    private val registryPreviewCache = InMemoryApiCache<List<SponsoredRegistryPreview>>()

    fun getAvailableRegistries(eventType: String): Single<List<SponsoredRegistryPreview>>{
        val entry = registryPreviewCache.getOrPut(eventType)
        // A new entry means no fetch exists for this key yet, so this call makes it.
        return if(entry.isNewEntry){
            registryService.getAvailableRegistries(eventType)
                .map { it.message as List<SponsoredRegistryPreview> }
                .doOnError {
                    // Dropping the key on failure lets the next call retry the request.
                    registryPreviewCache.remove(eventType)
                }.doOnSuccess {
                    // Publishing into the shared subject hands the result to callers waiting on
                    // this key.
                    entry.entry.subject.onNext(it)
                }
        } else {
            // Takes the subject's first value; if it completes without one, yields an empty list.
            entry.entry.subject.take(1).first(listOf())
        }
    }

    fun getEventsRegistries(eventId: String): Single<List<com.talrovo.android.flows.registry.sponsored.data.model.SponsoredRegistry>> {
        return registryService.getEventRegistries(eventId).map { (it.message as SponsoredRegistryMessage).registries }
    }

    fun getRegistryEventTypes(registry: SponsoredRegistry): Single<List<String>>{
        val entry = eventTypesCache.getOrPut(registry.sponsor)
        return if(entry.isNewEntry){
            // Picks the event types of the registry whose sponsor matches; no match gives an empty
            // list.
            registryService.getSponsoredRegistries().map { sponsoredRegistries ->
                sponsoredRegistries.registries.sponsoredRegistries.find { it.sponsor == registry.sponsor }?.eventTypes ?: listOf()
            }
                .doOnError {
                    eventTypesCache.remove(registry.sponsor)
                }.doOnSuccess {
                    entry.entry.subject.onNext(it)
                }
        } else {
            entry.entry.subject.take(1).first(listOf())
        }
    }

    fun updateRegistryItem(eventId: String, registryId: String, itemId: String, quantity: Int): Completable {
        // The quantity travels as the only entry of a map under the quantity key.
        return registryService.updateRegistryItem(eventId, registryId, itemId, mapOf(PARAM_ITEM_QUANTITY to quantity))
    }
}
