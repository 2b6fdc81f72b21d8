/*
 * Fetches one event through EventRepository on the io scheduler and publishes its title on the
 * main scheduler. The schedulers default to a fresh SchedulerConfig and can be replaced by the
 * caller.
 */
package r3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.models.SchedulerConfig
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger

/** The example screen's event: loads it by id and shows its title. */
class EspressoViewModel(
    private val eventRepository: EventRepository,
    private val schedulers: SchedulerConfig = SchedulerConfig()
) : ViewModel() {
    private val mutableTitle = MutableLiveData<String>()
    val eventTitle: LiveData<String> = mutableTitle

    private val disposables = CompositeDisposable()

    fun loadEvent(eventId: String) {
        // Each call adds another subscription and earlier loads are not cancelled, so the last one
        // to finish sets the title; a failure is only logged.
        disposables.add(
            eventRepository.getEvent(eventId)
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ mutableTitle.value = it.event.title }) { AppLogger.logException(it, "[espresso] could not load event $eventId") }
        )
    }

    override fun onCleared() = disposables.dispose()
}
