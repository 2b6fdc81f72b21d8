package com.talrovo.android.flows.registry.sponsored.view.list

import com.talrovo.android.flows.registry.sponsored.data.model.SponsoredRegistryItem

/** A row of the sponsored registry list: a sponsor's header, or one of its registry's items. */
sealed class SponsoredRegistryListItem {
    abstract val id: String

    /** The page where the item is bought; a header has none. */
    open val productUrl: String? = null

    data class Hero(val sponsor: String?) : SponsoredRegistryListItem() {
        override val id get() = "hero-$sponsor"
    }

    data class Item(val item: SponsoredRegistryItem) : SponsoredRegistryListItem() {
        override val id get() = item.id
        override val productUrl get() = item.buyLink
    }
}
