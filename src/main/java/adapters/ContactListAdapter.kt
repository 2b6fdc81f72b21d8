/*
 * Keeps its own eviteContactList as the source of rows, apart from any items of its base class,
 * and tells the RecyclerView of each change. Picking state lives in ContactsViewModel: binding
 * reads it, and a tap toggles it there, redraws the check box and passes the click to
 * itemListener. The header text and the SectionIndexer both work from list positions.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SectionIndexer
import com.talrovo.android.models.v3.contacts.EviteContact
import f8.ViewHolder
import viewmodels.ContactsViewModel
import w1.StickyHeaderAdapter
import x3.ItemContactInfoBinding
import java.util.Locale

/**
 * The contacts to pick guests from: name, email or phone, and whether the contact is picked; a tap
 * picks or unpicks it. Rows are grouped by their name's first letter (sticky header, fast scroller).
 */
class ContactListAdapter(private val viewModel: ContactsViewModel) :
    f8.ItemAdapter<EviteContact>(), StickyHeaderAdapter, SectionIndexer {

    /**
     * Public and mutable; changing it directly skips the notify calls that the methods below make.
     */
    val eviteContactList: MutableList<EviteContact> = mutableListOf()

    fun addContacts(contacts: List<EviteContact>) {
        eviteContactList.addAll(contacts)
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list with one full refresh.
     */
    fun setItems(contacts: List<EviteContact>) {
        eviteContactList.clear()
        addContacts(contacts)
    }

    fun clearContacts() {
        eviteContactList.clear()
        notifyDataSetChanged()
    }

    fun addContact(contact: EviteContact) {
        eviteContactList.add(contact)
        notifyItemInserted(eviteContactList.size - 1)
    }

    /**
     * position must be within 0..size, otherwise add throws.
     */
    fun insertContact(position: Int, contact: EviteContact) {
        eviteContactList.add(position, contact)
        notifyItemInserted(position)
    }

    override fun getItemCount() = eviteContactList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<EviteContact> =
        ViewHolder(ItemContactInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun onBindViewHolder(holder: ViewHolder<EviteContact>, position: Int) {
        val contact = eviteContactList[position]
        holder.bind(contact)
        val binding = ItemContactInfoBinding.bind(holder.itemView)
        binding.contactName.text = contact.name
        // A non-blank email wins; otherwise the mobile phone, or the phone when mobile is null, is
        // joined by two spaces with a non-empty imported phone type, and an empty type is dropped
        // so only the number shows.
        binding.contactDetail.text = contact.email?.takeUnless { it.isBlank() }
            ?: listOfNotNull(contact.mobile_phone ?: contact.phone, contact.importedPhoneType.ifEmpty { null }).joinToString("  ")
        binding.contactSelected.isChecked = viewModel.isSelected(contact)
        holder.itemView.setOnClickListener {
            viewModel.onContactClicked(contact)
            // Re-reads the selection after the view model toggles it, rather than flipping the box
            // locally.
            binding.contactSelected.isChecked = viewModel.isSelected(contact)
            itemListener?.onItemClick(holder, it)
        }
    }

    override fun getHeaderText(position: Int): String =
        eviteContactList.getOrNull(position)?.name?.take(1)?.uppercase(Locale.getDefault()).orEmpty()

    /**
     * Each contact is its own section, so section and position indexes are the same number in both
     * directions.
     */
    override fun getSections(): Array<Any> = eviteContactList.toTypedArray()

    override fun getPositionForSection(sectionIndex: Int) = sectionIndex

    override fun getSectionForPosition(position: Int) = position
}
