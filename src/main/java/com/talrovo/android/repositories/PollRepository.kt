/*
 * Wraps the poll service: each method builds the request body and returns the service's Single or
 * Completable unchanged, with no caching and no subscribing of its own. It also holds a LiveData
 * of poll responses, which it exposes read-only.
 */
package com.talrovo.android.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrovo.android.models.v3.event.poll.EventPollResponse
import com.talrovo.android.models.v3.event.poll.PollActionRequest
import com.talrovo.android.models.v3.event.poll.PollUpdateRequest
import io.reactivex.Completable
import io.reactivex.Single
import n7.PollService

class PollRepository(private val pollService: PollService) {

    /**
     * Public and mutable, yet never written within this class; getPollResponseLiveData exposes the
     * same object without write access.
     */
    val mutablePollResponseLiveData = MutableLiveData<EventPollResponse>()

    fun getPollResponseLiveData(): LiveData<EventPollResponse> = mutablePollResponseLiveData

    // Poll actions; an option id takes precedence over other option text
    fun pollAction(eventId: String, pollId: String, action: PollAction = PollAction.VOTE, optionId: String? = null, otherOption: String? = null): Single<EventPollResponse> {
        // A null request is passed when neither optionId nor otherOption is set.
        val request = when {
            optionId != null -> PollActionRequest(option = optionId)
            otherOption != null -> PollActionRequest(otherOption = otherOption)
            else -> null
        }
        // Sends the enum's wire value as the action, such as "cast_vote" for the default VOTE.
        return pollService.pollAction(eventId, pollId, action.value, request)
    }

    // Update poll
    fun updatePoll(eventId: String, pollId: String, question: String, options: List<String>, allowOtherOptions: Boolean = false): Single<EventPollResponse> =
        pollService.updatePoll(eventId, pollId, PollUpdateRequest(question, options, allowOtherOptions))

    // Add new poll
    fun createPoll(eventId: String, question: String, options: List<String>, allowOtherOptions: Boolean = false): Single<EventPollResponse> =
        pollService.createPoll(eventId, PollUpdateRequest(question, options, allowOtherOptions))

    // Delete poll
    fun deletePoll(eventId: String, pollId: String): Completable =
        pollService.deletePoll(eventId, pollId)

    // Load event's poll by Id
    fun getPoll(eventId: String, pollId: String): Single<EventPollResponse> =
        pollService.getPoll(eventId, pollId)
}
