package managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.EventLimits
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.repositories.ContactsRepository
import com.talrovo.android.repositories.DraftGuestListRepository
import com.talrovo.android.repositories.EventLimitsRepository
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.ErrorHandler
import extensions.schedule
import extensions.toMapKey
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

/**
 * The guests picked for one event (its draft guest list) and the contacts they are picked from:
 * the screens that add guests to the event share one instance ([forEvent]).
 */
open class ContactsManager(
    val eventId: String,
    private val contactsRepository: ContactsRepository,
    private val draftRepository: DraftGuestListRepository,
    private val limitsRepository: EventLimitsRepository,
    private val eventRepository: EventRepository,
    private val userRepository: IUserRepository
) {
    private val contacts = MutableLiveData<List<EviteContact>>()
    private val contactsLoaded = MutableLiveData<Boolean>()
    private val selectedCount = MutableLiveData(0)
    var limits: EventLimits? = null
        private set

    fun contacts(): LiveData<List<EviteContact>> = contacts

    /** True once a load has finished (without the contacts permission, with the saved contacts only). */
    fun contactsLoaded(): LiveData<Boolean> = contactsLoaded

    fun selectedCount(): LiveData<Int> = selectedCount

    /** The picked guests, the last picked first. */
    fun getSelectedContacts(): MutableList<EviteContact> = draftRepository.reversedDraftGuestList.toMutableList()

    fun isSelected(contact: EviteContact): Boolean = contact.toMapKey()?.let { draftRepository.draftGuestMap.containsKey(it) } == true

    fun selectContact(contact: EviteContact) {
        contact.isSelected = true
        draftRepository.addContactToDraft(contact)
        selectedCount.value = draftRepository.draftGuestMap.size
    }

    fun removeContact(contact: EviteContact) {
        contact.isSelected = false
        draftRepository.removeDraftContact(contact)
        contacts.value?.filter { it.toMapKey() == contact.toMapKey() }?.forEach { it.isSelected = false }
        selectedCount.value = draftRepository.draftGuestMap.size
    }

    fun toggleContact(contact: EviteContact) = if (isSelected(contact)) removeContact(contact) else selectContact(contact)

    /** Invitations the event may still send beyond those picked; see [hasInviteLimit]. */
    fun getRemainingInvites(): Int = (limits?.invitationsRemaining ?: 0) - draftRepository.draftGuestMap.size

    /** A free event of a user without a premium pass sends a limited number of invitations. */
    fun hasInviteLimit(): Boolean =
        limits?.hasPremiumPass != true && userRepository.getSignedInUser()?.hasPremiumPass != true &&
            eventRepository.getCachedEvent(eventId)?.isPremium() != true

    /** Loads the contacts (the device's and the saved ones), the draft guest list and the event's limits. */
    fun loadContacts() {
        Singles.zip(
            contactsRepository.loadAllContacts().onErrorResumeNext { contactsRepository.loadAllDeviceContacts() },
            draftRepository.loadDraftGuestList().onErrorReturn { draftRepository.draftGuestMap },
            loadLimits().onErrorReturn { limits ?: EventLimits() }
        ) { all, _, _ ->
            all.values.toList().onEach { it.isSelected = isSelected(it) }
        }.schedule().subscribe({
            contacts.value = it
            selectedCount.value = draftRepository.draftGuestMap.size
            contactsLoaded.value = true
        }, ErrorHandler)
    }

    /** The event's draft guest list, where the picked guests are kept. */
    fun draftGuestList(): DraftGuestListRepository = draftRepository

    /** Tells the observers of the picked guests that the draft list changed. */
    fun notifyGuestsChanged() {
        selectedCount.value = draftRepository.draftGuestMap.size
    }

    /** Loads (and keeps) how many invitations the event may still send. */
    fun loadLimits(): Single<EventLimits> = limitsRepository.loadEventLimits().map { it.message }.doOnSuccess { limits = it }

    /** Saves the draft guest list on the backend. */
    fun saveDraft(): Single<*> = draftRepository.saveDraftGuestList()

    /** Saves the draft guest list and sends the event, which invites its draft guests. */
    fun send(): Single<EventDetails> = draftRepository.saveDraftGuestList().flatMap { eventRepository.sendEvent(eventId) }

    companion object {
        private val managers = HashMap<String, ContactsManager>()

        fun forEvent(eventId: String, create: () -> ContactsManager): ContactsManager = managers.getOrPut(eventId, create)
    }
}
