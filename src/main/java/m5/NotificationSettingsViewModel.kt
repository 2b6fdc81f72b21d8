/*
 * load fetches the event, keeps the current user's RSVP id and turns its notification flags into
 * the state, reading any missing flag as false. updateNotification works on a copy of that state
 * and publishes the result on both state and options. saveOptions sends the given options for the
 * kept guest, then clears the event's cached copy. Until load succeeds, updates and saves do
 * nothing.
 */
package m5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.event.guests.NotificationOptions
import com.talrovo.android.repositories.EventRepository
import extensions.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * isPush tells whether a switch is a push one, which decides showPushNotificationsPermission.
 */
enum class NotificationType(val isPush: Boolean) {
    ALL_ACTIVITY_EMAIL(false), ALL_ACTIVITY_PUSH(true),
    MY_ACTIVITY_EMAIL(false), MY_ACTIVITY_PUSH(true),
    GUESTS_RSVP_EMAIL(false), GUESTS_RSVP_PUSH(true),
}

/**
 * A guest's notification settings for one event. "Only my activity" narrows the activity
 * notifications of its channel, so it can be changed only while those are on.
 */
class NotificationSettingsViewModel(private val eventId: String, private val eventRepository: EventRepository) : ViewModel() {

    private val mutableState = MutableLiveData<NotificationOptions>()
    private val mutableOptions = MutableLiveData<NotificationOptions>()
    /** The options to save, each time the guest changes one. */
    val options: LiveData<NotificationOptions> = mutableOptions
    private var guestId: String? = null
    private val disposables = CompositeDisposable()

    fun state(): LiveData<NotificationOptions> = mutableState

    fun load() {
        eventRepository.reloadEvent(eventId).subscribe({ details ->
            guestId = details.currentUserRsvp.id
            val n = details.currentUserRsvp.notifications
            mutableState.value = NotificationOptions(
                emailNewComments = n?.mEmailNewComments ?: false, emailNewRsvp = n?.mEmailNewRsvp ?: false,
                notifyOnlyMyActivity = n?.mNotifyOnlyMyActivity ?: false, notifyOnlyMyActivityPush = n?.mNotifyOnlyMyActivityPush ?: false,
                pushNewComments = n?.mPushNewComments ?: false, pushNewRsvp = n?.mPushNewRsvp ?: false,
            )
        }, ErrorHandler).addTo(disposables)
    }

    fun updateNotification(type: NotificationType, isChecked: Boolean) {
        val current = mutableState.value ?: return
        val changed = current.copy().apply {
            when (type) {
                // Turning off all activity also turns off only my activity. With email comments on
                // and only-mine on, switching comments off leaves both off, and switching comments
                // on again does not bring only-mine back.
                NotificationType.ALL_ACTIVITY_EMAIL -> { emailNewComments = isChecked; if (!isChecked) notifyOnlyMyActivity = false }
                NotificationType.ALL_ACTIVITY_PUSH -> { pushNewComments = isChecked; if (!isChecked) notifyOnlyMyActivityPush = false }
                NotificationType.MY_ACTIVITY_EMAIL -> notifyOnlyMyActivity = isChecked
                NotificationType.MY_ACTIVITY_PUSH -> notifyOnlyMyActivityPush = isChecked
                NotificationType.GUESTS_RSVP_EMAIL -> emailNewRsvp = isChecked
                NotificationType.GUESTS_RSVP_PUSH -> pushNewRsvp = isChecked
            }
            // True only when this change turns a push switch on: MY_ACTIVITY_PUSH on gives true,
            // while GUESTS_RSVP_EMAIL on or any switch off gives false.
            showPushNotificationsPermission = type.isPush && isChecked
        }
        mutableState.value = changed
        mutableOptions.value = changed
    }

    fun saveOptions(options: NotificationOptions?) {
        val guest = guestId ?: return
        options ?: return
        // The event's cached copy is cleared only after the save succeeds; a failure goes to
        // ErrorHandler and leaves the cached copy in place.
        eventRepository.updateGuestNotificationSettings(eventId, guest, options)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ eventRepository.clearEvent(eventId) }, ErrorHandler)
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
