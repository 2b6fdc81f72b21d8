/*
 * Loads one guest together with its event when the view model is built. It sends the screen
 * one-off FormField events through viewActions: Loaded once both the guest and the event arrive,
 * Error if either request fails, and Result on back or on removal. Typed email and phone text is
 * checked, and the check publishes an error text or null. currentGuest is set only when the load
 * succeeds, so getCurrentGuest and onSaveClicked need that to have happened first.
 */
package u4

import analytics.Analytics
import android.content.res.Resources
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.guests.GUEST_STATUS_UNDELIVERED
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.event.guests.RSVP
import com.talrovo.android.models.v3.event.guests.getRsvp
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.GuestRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import model.TransportType
import util.OneTimeEvent

/**
 * Input that the screen hands to dispatch. FocusChanged changes no state.
 */
sealed class GuestEditAction {
    data class Email(val text: String) : GuestEditAction()
    data class Phone(val text: String) : GuestEditAction()
    data class FocusChanged(val type: TransportType) : GuestEditAction()
    object BackPressed : GuestEditAction()
}

/** What the guest edit screen shows or does next. */
sealed class FormField {
    data class Error(@StringRes val message: Int) : FormField()
    /**
     * The shown code emits Result only with hasNameChanged and hasRsvpChanged false, and isRemoved
     * true only after a removal.
     */
    data class Result(val hasNameChanged: Boolean, val hasRsvpChanged: Boolean, val isRemoved: Boolean) : FormField()
    data class Status(val isCurrentUser: Boolean, val rsvp: RSVP, val fullName: String) : FormField()
    object Close : FormField()

    /** The guest as loaded: the steppers change the party; kids count only where the event allows them. */
    class Loaded(private val guest: Guest, val isCurrentUser: Boolean, private val kidsAllowed: Boolean) : FormField() {
        /**
         * The counts start from the guest's numbers converted to Int and change only through
         * setAdults and setKids, which leave the guest object itself untouched.
         */
        var numberOfAdults = guest.numberOfAdults.toInt()
            private set
        var numberOfKids = guest.numberOfKids.toInt()
            private set
        val fullName: String get() = guest.name
        /**
         * These read through to the loaded guest on every access.
         */
        val rsvp: RSVP get() = guest.getRsvp()
        val contactType: String? get() = guest.inviteMethod
        val emailAddress: String? get() = guest.email
        val phoneNumber: String? get() = guest.phone

        fun setAdults(count: Int) { numberOfAdults = count }

        fun setKids(count: Int) { numberOfKids = count }

        fun canEditKids() = kidsAllowed

        /** A host removes guests, but not themselves. */
        fun canRemove() = !isCurrentUser
    }
}

/**
 * Loads one guest of an event for the host to edit, checks the email or phone as it is typed,
 * resends an undelivered invitation to the contact given on save, and removes the guest.
 */
class GuestEditViewModel(
    private val eventId: String,
    private val guestId: String,
    private val guestRepository: GuestRepository,
    private val eventRepository: EventRepository,
    private val userRepository: IUserRepository,
    private val resources: Resources,
) : ViewModel() {

    private val mutableViewActions = MutableLiveData<OneTimeEvent<FormField>>()
    val viewActions: LiveData<OneTimeEvent<FormField>> = mutableViewActions
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableEmailText = MutableLiveData<String?>()
    /** The email's error, null while it is valid. */
    val emailText: LiveData<String?> = mutableEmailText
    private val mutablePhoneText = MutableLiveData<String?>()
    /** The phone number's error, null while it is valid. */
    val phoneText: LiveData<String?> = mutablePhoneText
    private val mutableName = MutableLiveData<String>()
    /** The guest's name as loaded, which the name field shows. */
    val name: LiveData<String> = mutableName

    /**
     * Reading this before the load succeeds throws UninitializedPropertyAccessException.
     */
    private lateinit var currentGuest: Guest
    private val disposables = CompositeDisposable()

    init {
        // Loading is set before the requests start and cleared in doFinally on either outcome.
        mutableLoading.value = true
        // zipWith runs the success branch only once both the guest and the event have arrived. A
        // failure of either request, or a null body throwing inside map, goes to the error branch.
        guestRepository.getGuest(eventId, guestId)
            .map { it.body()!!.guest }
            .zipWith(eventRepository.getEvent(eventId)) { guest, details -> guest to details }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mutableLoading.value = false }
            .subscribe({ (guest, details) ->
                currentGuest = guest
                mutableName.value = guest.name
                // The null check stops a guest without a userId from matching when nobody is
                // signed in, since null would equal null.
                val isCurrentUser = guest.userId != null && guest.userId == userRepository.getSignedInUser()?.userId
                // Kids are editable only if the event's options allow them.
                emit(FormField.Loaded(guest, isCurrentUser, details.event.options.mEventOptionAllowKids))
            }, { error ->
                ErrorHandler.accept(error)
                emit(FormField.Error(R.string.guest_load_failed))
            })
            .addTo(disposables)
    }

    fun getCurrentGuest(): Guest = currentGuest

    fun dispatch(action: GuestEditAction) {
        when (action) {
            is GuestEditAction.Email -> mutableEmailText.value =
                if (Patterns.EMAIL_ADDRESS.matcher(action.text).matches()) null else resourceText(R.string.invalid_email)
            is GuestEditAction.Phone -> mutablePhoneText.value =
                if (Patterns.PHONE.matcher(action.text).matches()) null else resourceText(R.string.invalid_phone)
            is GuestEditAction.FocusChanged -> Unit
            // Back reports that nothing changed.
            GuestEditAction.BackPressed -> emit(FormField.Result(hasNameChanged = false, hasRsvpChanged = false, isRemoved = false))
        }
    }

    /** An undelivered invitation is sent again, to the contact the host typed. */
    fun onSaveClicked(contact: String) {
        // Only an undelivered invitation with a non-blank contact is resent. Errors go to
        // ErrorHandler and no state changes.
        if (currentGuest.guestStatus != GUEST_STATUS_UNDELIVERED || contact.isBlank()) return
        guestRepository.resend(eventId, guestId, contact).subscribe({}, ErrorHandler).addTo(disposables)
    }

    fun removeGuest() {
        // On success, Result is emitted on the main thread with isRemoved true. On failure, only
        // ErrorHandler sees the error and the screen gets no action.
        guestRepository.removeGuestFromEvent(eventId, guestId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ emit(FormField.Result(hasNameChanged = false, hasRsvpChanged = false, isRemoved = true)) }, ErrorHandler)
            .addTo(disposables)
    }

    fun trackEvent(name: String) {
        // The tap is tagged with this screen's name and with the given name as qaDataLocator.
        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.TapEvent(eventId, "GuestEditActivity", qaDataLocator = name))
    }

    private fun resourceText(@StringRes id: Int) = resources.getString(id)

    private fun emit(field: FormField) {
        mutableViewActions.value = OneTimeEvent(field)
    }

    override fun onCleared() {
        // dispose, unlike clear, also disposes at once anything added later.
        disposables.dispose()
    }
}
