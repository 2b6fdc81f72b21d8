/*
 * Reads the picked contacts straight from the ContactsManager bound to the event's id each time a
 * count or a row is asked for, so it keeps no copy and shows new picks only after a notify call
 * from outside. Each row reuses the contact row layout with the detail hidden and the check box
 * always on.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovo.android.models.v3.contacts.EviteContact
import f8.ViewHolder
import managers.ContactsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import x3.ItemContactInfoBinding

/** The guests picked for the event, the last picked first; a tap reports the guest to the listener. */
class SelectedGuestAdapter(eventId: String) : f8.ItemAdapter<EviteContact>(), KoinComponent {
    /**
     * Koin resolves the manager with the event id as its parameter.
     */
    private val manager: ContactsManager = get { parametersOf(eventId) }

    override fun getItemCount() = manager.getSelectedContacts().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<EviteContact> =
        ViewHolder(ItemContactInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun onBindViewHolder(holder: ViewHolder<EviteContact>, position: Int) {
        val contact = manager.getSelectedContacts()[position]
        holder.bind(contact)
        val binding = ItemContactInfoBinding.bind(holder.itemView)
        binding.contactName.text = contact.name
        binding.contactDetail.visibility = View.GONE
        binding.contactSelected.isChecked = true
        holder.itemView.setOnClickListener { itemListener?.onItemClick(holder, it) }
    }
}
