/*
 * Holds a mutable list of templates and binds each into an InvitationTemplateViewHolder with its
 * title, flags and thumbnail. addTemplates only appends, so replacing the content takes
 * clearTemplates followed by addTemplates. Both redraw the whole grid. Taps go from the holder's
 * ItemClickListener on to listener.
 */
package com.talrovo.android.flows.templategallery.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talrovo.R
import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.views.ItemClickListener
import listener.ViewHolderClickListener

/** The gallery's grid: one card per template, with its name and image; a tap goes to [listener]. */
class BrowseInvitationTemplateAdapter(
    private val context: Context,
    private val listener: ViewHolderClickListener,
) : RecyclerView.Adapter<InvitationTemplateViewHolder>() {

    /**
     * Owned by the adapter; only clearTemplates and addTemplates change it.
     */
    private val templates = mutableListOf<Template>()

    fun clearTemplates() {
        templates.clear()
        notifyDataSetChanged()
    }

    fun addTemplates(added: List<Template>) {
        templates.addAll(added)
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getTemplate(position: Int): Template? = templates.getOrNull(position)

    override fun getItemCount() = templates.size

    /**
     * Inflates with the adapter's own context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InvitationTemplateViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_invitation_template, parent, false),
        ItemClickListener { holder, view -> listener.onViewHolderClick(holder, view) }
    )

    override fun onBindViewHolder(holder: InvitationTemplateViewHolder, position: Int) {
        val template = templates[position]
        holder.labelTitle.text = template.displayName ?: template.name
        // The placeholder and premium label show only for templates with the matching flag.
        holder.uyoPlaceholder.visibility = if (template.uyo) View.VISIBLE else View.GONE
        holder.featureTitle.visibility = if (template.premium) View.VISIBLE else View.GONE
        holder.progressBar.visibility = View.GONE
        // Cancels any load still running for the recycled view, so an earlier template's image
        // cannot land on this row.
        Glide.with(holder.invitationView).clear(holder.invitationView)
        holder.invitationView.setImageResource(R.drawable.thumb_mobile_2_placeholder)
        (template.assets["thumbnail"] as? String)?.let {
            // Only a String thumbnail asset is loaded; otherwise the placeholder stays.
            Glide.with(holder.invitationView).load(it).placeholder(R.drawable.thumb_mobile_2_placeholder).into(holder.invitationView)
        }
    }
}
