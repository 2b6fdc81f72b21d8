package viewmodels

import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.contacts.EviteContact
import extensions.ErrorHandler
import extensions.schedule
import managers.ContactsManager

/** What a contact list's rows do: show whether each contact is picked, and pick or unpick it on a tap. */
class ContactsViewModel(private val manager: ContactsManager) : ViewModel() {

    /** Loads the contacts to pick from, unless they already are. */
    fun startSelection() {
        if (manager.contactsLoaded().value != true) manager.loadContacts()
    }

    /** Saves the picked guests as the event's draft guest list. */
    fun commitSelection() {
        manager.saveDraft().schedule().subscribe({ }, ErrorHandler)
    }

    fun isSelected(contact: EviteContact): Boolean = manager.isSelected(contact)

    fun onContactClicked(contact: EviteContact) = manager.toggleContact(contact)
}
