/*
 * Builds the attribute map for the thanks page's offers placement from the signed-in user and the
 * event id, and reports page views to analytics.
 */
package viewmodel

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.repositories.IUserRepository

/** The thanks page after a reaction: what its offers placement is told about the recipient and the card. */
class GreetingCardReactionViewModel(private val eventId: String, private val userRepository: IUserRepository) : ViewModel() {

    private val _roktEvents = MutableLiveData<Map<String, String>>()
    val roktEvents: LiveData<Map<String, String>> get() = _roktEvents

    fun initialize() {
        val user = userRepository.getSignedInUser()
        // listOfNotNull drops each null user field, and all three when no user is signed in, so
        // the map always holds at least eventid and placement.
        _roktEvents.value = listOfNotNull(
            user?.primaryEmail?.let { "email" to it },
            user?.firstName?.let { "firstname" to it },
            user?.lastName?.let { "lastname" to it },
            "eventid" to eventId,
            "placement" to "greeting_card_reaction",
        ).toMap()
    }

    /**
     * This sends the path /greeting-card/<eventId>/reactionSuccess.
     */
    fun trackScreenView() = trackEvent("reactionSuccess")

    fun trackEvent(event: String) =
        Analytics.relay().accept(AnalyticsEvent.Webpath("/greeting-card/$eventId/$event", "GreetingCardReactionSuccessActivity"))
}
