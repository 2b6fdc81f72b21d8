package com.talrovo.android.flows.registry.sponsored.view.list

import androidx.annotation.StringRes

/** What the list shows: loading, the rows, or the action of the error bar when nothing could be loaded. */
data class SponsoredRegistryState(
    val isLoading: Boolean = false,
    @StringRes val actionResId: Int? = null,
    val items: List<SponsoredRegistryListItem> = emptyList()
)
