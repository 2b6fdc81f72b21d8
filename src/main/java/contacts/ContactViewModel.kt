/*
 * Gives a search screen the contacts manager's list. Each emission is wrapped in a fresh mutable
 * copy, so a search can filter or reorder it without changing the list the manager emitted.
 */
package contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.talrovo.android.models.v3.contacts.EviteContact
import managers.ContactsManager

/** The contacts a search runs over. */
class ContactsResult(private val contacts: MutableList<EviteContact>) {
    fun contacts(): MutableList<EviteContact> = contacts
}

class ContactViewModel(private val manager: ContactsManager) : ViewModel() {
    fun contactsResult(): LiveData<ContactsResult> = manager.contacts().map { ContactsResult(it.toMutableList()) }

    fun loadContacts() = manager.loadContacts()
}
