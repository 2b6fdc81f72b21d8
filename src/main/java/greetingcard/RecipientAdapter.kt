/*
 * A ListAdapter of CardRecipient rows: submitted lists are diffed with DIFF, which treats rows
 * with the same guestId as the same recipient and rebinds them only when they are no longer equal.
 * Each bound row reads the click handler field when it is tapped, so a handler set after binding
 * still applies.
 */
package greetingcard

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.android.models.v3.event.CardRecipient

/** A card's recipients: name, delivery status and reaction; a tap views the card as that recipient. */
class RecipientAdapter : ListAdapter<CardRecipient, RecyclerView.ViewHolder>(DIFF) {

    /**
     * A no-op by default, so taps before setOnRecipientClickListener do nothing.
     */
    private var onClick: (CardRecipient) -> Unit = {}

    fun setOnRecipientClickListener(onClick: (CardRecipient) -> Unit) {
        this.onClick = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_recipient, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recipient = getItem(position)
        // Falls back from name to email to phone; with name null and an email set, the email is
        // shown.
        holder.itemView.findViewById<TextView>(R.id.recipient_name)!!.text = recipient.name ?: recipient.email ?: recipient.phone
        // Null parts are dropped before joining, so status "sent" with no comments shows just
        // "sent", and both null shows an empty line.
        holder.itemView.findViewById<TextView>(R.id.recipient_status)!!.text = listOfNotNull(recipient.status, recipient.comments).joinToString("  ")
        holder.itemView.setOnClickListener { onClick(recipient) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CardRecipient>() {
            override fun areItemsTheSame(oldItem: CardRecipient, newItem: CardRecipient) = oldItem.guestId == newItem.guestId
            // Relies on CardRecipient's equals to decide whether a kept row must be rebound.
            override fun areContentsTheSame(oldItem: CardRecipient, newItem: CardRecipient) = oldItem == newItem
        }
    }
}
