/*
 * Builds the home screen's overview of one event from the event data, the status filter this model
 * was created with and the signed-in user.
 */
package com.talrovo.android.viewmodels

import androidx.lifecycle.ViewModel
import c8.EventFilter
import com.talrovo.android.legacy.api.jsonobject.isCancelled
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.EventData
import com.talrovo.android.models.EventOverviewData
import com.talrovo.android.repositories.IUserRepository

/** The user's upcoming or past events, and the overview that the home screen shows for one of them. */
class EventListViewModel(private val status: EventFilter.Status, private val userRepository: IUserRepository) : ViewModel() {

    fun overviewFor(eventData: EventData, userId: String): EventOverviewData {
        val event = eventData.event
        // isPastEvent comes from that filter, not from the event's date. An empty title falls back
        // to the template name. userIsPro is true only when the signed-in user has the given
        // userId and holds a premium pass, so no user or another user's id gives false.
        return EventOverviewData(
            eventId = event.id,
            isPastEvent = status == EventFilter.Status.PAST,
            isDraft = eventData.isDraft,
            isPremium = event.isPremium,
            templateIsPremium = eventData.template?.premium == true,
            isCancelled = event.isCancelled,
            templateName = event.title.ifEmpty { event.templateName },
            eventType = event.eventType,
            userIsPro = userRepository.getSignedInUser()?.takeIf { it.userId == userId }?.hasPremiumPass == true,
            isFabric = event.isFabric
        )
    }
}
