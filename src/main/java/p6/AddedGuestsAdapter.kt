/*
 * Binds the list of contacts that the adapter holds itself. contacts() returns that same mutable
 * list, so callers change it in place and must notify the adapter themselves.
 */
package p6

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.android.models.v3.contacts.EviteContact
import x3.GuestsAddedListItemLayoutBinding

/** The guests added to the event: name, how each is reached, and an edit button. */
class AddedGuestsAdapter(private val onEdit: (EviteContact) -> Unit) : RecyclerView.Adapter<AddedGuestsAdapter.Holder>() {
    class Holder(val binding: GuestsAddedListItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    private val contacts = mutableListOf<EviteContact>()

    fun contacts(): MutableList<EviteContact> = contacts

    override fun getItemCount() = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(GuestsAddedListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = contacts[position]
        holder.binding.guestName.text = contact.name
        // The email is used unless it is null or blank, then the mobile phone, then the phone. For
        // example, an email of "  " with no mobile phone shows the phone.
        holder.binding.guestDetail.text = contact.email?.takeUnless { it.isBlank() } ?: contact.mobile_phone ?: contact.phone
        holder.binding.editButton.setOnClickListener { onEdit(contact) }
    }
}
