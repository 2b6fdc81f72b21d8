/*
 * Loads the sponsor registries for the event type as soon as it is constructed, keeps only the
 * first preview, and reports success or a string-resource error through events. isEnabled is a
 * plain mutable field that the screen reads and writes.
 */
package registry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.flows.registry.sponsored.data.model.SponsoredRegistryPreview
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.repositories.SponsoredRegistryRepository
import io.reactivex.disposables.Disposable
import logging.AppLogger

/**
 * Turning an event's sponsored registry on or off: shows the registry that its type's sponsor
 * offers, and keeps the choice ([isEnabled]) that the screen hands back.
 */
class SponsoredRegistryViewModel(
    var isEnabled: Boolean,
    eventType: String,
    repository: SponsoredRegistryRepository,
    schedulers: SchedulerConfig = SchedulerConfig()
) : ViewModel() {
    val preview = MutableLiveData<SponsoredRegistryPreview?>()

    private val mutableEvents = MutableLiveData<SponsoredRegistryEvent>()
    val events: LiveData<SponsoredRegistryEvent> = mutableEvents

    /**
     * The request is subscribed in the initializer, so it runs once per ViewModel and is disposed
     * in onCleared.
     */
    private val disposable: Disposable = repository.getAvailableRegistries(eventType)
        .subscribeOn(schedulers.io)
        .observeOn(schedulers.main)
        .subscribe({
            // An empty list gives a null preview but still posts an event with no error.
            preview.value = it.firstOrNull()
            mutableEvents.value = SponsoredRegistryEvent()
        }) {
            AppLogger.logException(it, "[sponsored registry] could not load the sponsor's registry")
            mutableEvents.value = SponsoredRegistryEvent(R.string.sponsored_registry_not_loaded)
        }

    override fun onCleared() = disposable.dispose()
}
