/*
 * Keeps the page's text model and the event's data as LiveData for the success page. setUp builds
 * the PremiumUiModel, bindUser adds the first name to it, and loadEvent fetches the event once.
 * The fetched event is split into details, short link and template. The fetch is held in a
 * CompositeDisposable that onCleared clears.
 */
package com.talrovo.android.flows.premiumsuccess

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.requireTemplate
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/** The premium success page: what was bought and sent, and the event's invitation and short link. */
class PremiumViewModel(private val eventRepository: EventRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val _uiModel = MutableLiveData<PremiumUiModel>()
    private val _eventDetails = MutableLiveData<EventDetails>()
    private val _shortlink = MutableLiveData<String?>()
    private val _template = MutableLiveData<Template>()

    val uiModel: LiveData<PremiumUiModel> get() = _uiModel
    val eventDetails: LiveData<EventDetails> get() = _eventDetails
    val shortlink: LiveData<String?> get() = _shortlink
    val template: LiveData<Template> get() = _template

    fun setUp(variant: PremiumSuccessVariant, numberOfGuests: Int, expirationDate: String?) {
        // Carries over a first name already bound, so calling setUp again keeps the greeting.
        _uiModel.value = PremiumUiModel(variant, numberOfGuests, expirationDate, _uiModel.value?.firstName)
    }

    /** Greets the signed-in user by first name. */
    fun bindUser(userRepository: IUserRepository) {
        // Copies the current model; if setUp has not run yet the value is null and the name is not
        // kept, so setUp must come first.
        _uiModel.value = _uiModel.value?.copy(firstName = userRepository.getSignedInUser()?.firstName)
    }

    fun loadEvent(eventId: String) {
        disposables += eventRepository.getEvent(eventId)
            .applySchedulers()
            .subscribeWithErrorHandler { details ->
                _eventDetails.value = details
                // May be null when the event has no short link.
                _shortlink.value = details.event.shortlink
                // Published only when requireTemplate returns one; otherwise observers keep the
                // previous template.
                details.requireTemplate()?.let { _template.value = it }
            }
    }

    override fun onCleared() = disposables.clear()
}
