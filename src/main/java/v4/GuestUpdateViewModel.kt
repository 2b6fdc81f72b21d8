/*
 * ChangedGuest holds the host's edits of one guest, and the view model sends them as a
 * GuestFieldChangeBody through GuestRepository. The screen fills ChangedGuest and then calls
 * updateGuest. loading is true while the request runs, and guestUpdated carries the guest's id
 * once the update succeeds.
 */
package v4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.models.v3.event.guests.RSVP
import com.talrovo.android.repositories.GuestRepository
import extensions.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import util.OneTimeEvent

/** What the host changed on a guest: the name, the contact, the reply and the party. */
data class ChangedGuest(var rsvp: RSVP, var adultCount: Int, var kidCount: Int) {
    /**
     * These stay null until the screen sets them; phone and email go into the body as they are,
     * null included.
     */
    var name: String? = null
    var phone: String? = null
    var email: String? = null

    fun updateAdultCount(count: Int) { adultCount = count }

    fun updateKidCount(count: Int) { kidCount = count }

    fun updateRsvp(rsvp: RSVP) { this.rsvp = rsvp }
}

/** Sends the host's changes of a guest. A guest must keep a name: a blank one is not sent. */
class GuestUpdateViewModel(
    private val eventId: String,
    private val guestId: String,
    private val guestRepository: GuestRepository,
) : ViewModel() {

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableGuestUpdated = MutableLiveData<OneTimeEvent<String>>()
    val guestUpdated: LiveData<OneTimeEvent<String>> = mutableGuestUpdated
    private val disposables = CompositeDisposable()

    fun updateGuest(changed: ChangedGuest) {
        // Trimming before the check means a name of only spaces stops here, with no request and no
        // change to loading.
        val name = changed.name?.trim()
        if (name.isNullOrEmpty()) return
        val body = GuestFieldChangeBody(
            name = name, email = changed.email, phone = changed.phone, rsvpResponse = changed.rsvp.responseString,
            numberOfAdults = changed.adultCount, numberOfKids = changed.kidCount,
        )
        mutableLoading.value = true
        // Results are delivered on the main thread because LiveData.value may only be set there;
        // doFinally clears loading after success and after error alike.
        guestRepository.updateGuest(eventId, guestId, body, null)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mutableLoading.value = false }
            .subscribe({ mutableGuestUpdated.value = OneTimeEvent(guestId) }, ErrorHandler)
            .addTo(disposables)
    }

    /**
     * Disposing stops a pending result from reaching LiveData after the view model is gone.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
