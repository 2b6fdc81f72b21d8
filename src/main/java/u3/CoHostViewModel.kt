package u3

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.event.guests.GUEST_TYPE_COHOST
import com.talrovo.android.models.v3.event.guests.GUEST_TYPE_GUEST
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.applySchedulers
import extensions.io
import io.reactivex.disposables.CompositeDisposable
import util.OneTimeEvent

/** The co-host's answer: accepted (Success) or declined (Cancelled). */
sealed class CoHostResult {
    object Success : CoHostResult()
    object Cancelled : CoHostResult()
}

/** Whether a request is running. */
data class Loading(val isLoading: Boolean)

/**
 * A co-host invitation: the invited user accepts (becomes a co-host) or declines (stays a guest),
 * and the backend records the answer as the user's guest type in the event.
 */
class CoHostViewModel(private val eventRepository: EventRepository, private val userRepository: IUserRepository) : ViewModel() {
    private val loadingData = MutableLiveData(Loading(false))
    private val failures = MutableLiveData<Throwable>()
    private val results = MutableLiveData<OneTimeEvent<CoHostResult>>()
    private val disposables = CompositeDisposable()
    private var eventId = ""
    private var pushData: Parcelable? = null

    val loading: LiveData<Loading> = loadingData
    val statusUpdateFailures: LiveData<Throwable> = failures
    val states: LiveData<OneTimeEvent<CoHostResult>> = results

    fun setPushData(data: Parcelable?) {
        pushData = data
    }

    fun initialize(eventId: String) {
        this.eventId = eventId
    }

    fun getUserId(): String = userRepository.getSignedInUser()?.userId.orEmpty()

    fun confirm() = answer(GUEST_TYPE_COHOST, CoHostResult.Success)

    fun decline() = answer(GUEST_TYPE_GUEST, CoHostResult.Cancelled)

    /** Finds the user's own guest entry in the event, then sets its type. */
    private fun answer(guestType: String, result: CoHostResult) {
        loadingData.value = Loading(true)
        disposables.add(eventRepository.getEventData(eventId)
            .flatMap { data ->
                val guest = data.userInGuestList ?: throw IllegalStateException("Not invited to $eventId")
                eventRepository.updateGuestType(eventId, guest.guestId, guestType).io()
            }
            .applySchedulers()
            .doFinally { loadingData.value = Loading(false) }
            .subscribe({ results.value = OneTimeEvent(result) }, { failures.value = it }))
    }

    override fun onCleared() = disposables.clear()
}
