/*
 * Binds SponsoredRegistryListItem rows with two data-binding layouts, one for sponsor headers and
 * one for items. The layout resource id serves as the view type, so onCreateViewHolder inflates by
 * it directly and onBindViewHolder casts the binding to match the row. Submitted lists are diffed
 * with DIFF.
 */
package com.talrovo.android.flows.registry.sponsored.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import x3.ItemRegistryBinding
import x3.ItemRegistryHeroBinding

/** The sponsors' headers and their items; an item's row opens it with [onItemClick]. */
class SponsoredRegistryAdapter(
    private val onItemClick: (SponsoredRegistryListItem) -> Unit
) : ListAdapter<SponsoredRegistryListItem, SponsoredRegistryAdapter.ViewHolder>(DIFF) {

    /**
     * Holds the generic binding; its concrete type follows from the view type.
     */
    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) =
        if (getItem(position) is SponsoredRegistryListItem.Hero) R.layout.item_registry_hero else R.layout.item_registry

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts hold because getItemViewType chose the layout from the same row's type.
        when (val row = getItem(position)) {
            is SponsoredRegistryListItem.Hero -> (holder.binding as ItemRegistryHeroBinding).sponsorName.text = row.sponsor
            is SponsoredRegistryListItem.Item -> with(holder.binding as ItemRegistryBinding) {
                itemName.text = row.item.name
                // Remaining and total quantity fill the string, e.g. 2 and 5 when two of five are
                // left.
                itemRemaining.text = root.resources.getString(R.string.sponsored_registry_remaining, row.item.remaining, row.item.quantity)
                // Only item rows are clickable, and the callback receives the whole row.
                root.setOnClickListener { onItemClick(row) }
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SponsoredRegistryListItem>() {
            // Rows are matched by id; content changes are detected by data-class equality.
            override fun areItemsTheSame(old: SponsoredRegistryListItem, new: SponsoredRegistryListItem) = old.id == new.id
            override fun areContentsTheSame(old: SponsoredRegistryListItem, new: SponsoredRegistryListItem) = old == new
        }
    }
}
