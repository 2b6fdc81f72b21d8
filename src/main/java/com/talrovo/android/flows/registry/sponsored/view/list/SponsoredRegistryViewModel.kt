/*
 * Starts loading in its constructor and publishes SponsoredRegistryState: loading first, then
 * either the rows or an error action. A preview, or a missing event id, fetches the registries
 * available for the event type; otherwise the event's own registries are fetched. Either way each
 * registry becomes its sponsor's Hero followed by one Item per registry item. The single
 * subscription is disposed in onCleared.
 */
package com.talrovo.android.flows.registry.sponsored.view.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.repositories.SponsoredRegistryRepository
import io.reactivex.disposables.Disposable
import logging.AppLogger

/**
 * Loads the rows of the list: for a preview (an event not sent yet) what the sponsors of its type
 * offer, otherwise the event's own registries; each registry is its sponsor's header and its items.
 */
class SponsoredRegistryViewModel(
    eventId: String?,
    eventType: String?,
    isPreview: Boolean,
    repository: SponsoredRegistryRepository,
    schedulers: SchedulerConfig = SchedulerConfig()
) : ViewModel() {
    /**
     * Starts in the loading state so the screen shows progress before the request returns.
     */
    private val mutableState = MutableLiveData(SponsoredRegistryState(isLoading = true))
    val state: LiveData<SponsoredRegistryState> = mutableState

    private val disposable: Disposable =
        (if (isPreview || eventId == null) {
            // Two sponsors with 2 and 3 items give 7 rows: Hero, 2 Items, Hero, 3 Items.
            repository.getAvailableRegistries(eventType.orEmpty()).map { previews ->
                previews.flatMap { listOf(SponsoredRegistryListItem.Hero(it.sponsorName)) + it.registryItems.map(SponsoredRegistryListItem::Item) }
            }
        } else {
            repository.getEventsRegistries(eventId).map { registries ->
                registries.flatMap { listOf(SponsoredRegistryListItem.Hero(it.sponsor)) + it.items.map(SponsoredRegistryListItem::Item) }
            }
        })
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribe({ mutableState.value = SponsoredRegistryState(items = it) }) {
                AppLogger.logException(it, "[sponsored registry] could not load the registries")
                // A fresh state turns loading off, holds no rows and carries only the error bar's
                // action text.
                mutableState.value = SponsoredRegistryState(actionResId = R.string.sponsored_registry_not_loaded)
            }

    /**
     * Disposing stops a pending request from writing state after the screen is gone.
     */
    override fun onCleared() = disposable.dispose()
}
