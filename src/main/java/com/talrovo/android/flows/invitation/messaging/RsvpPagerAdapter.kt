/*
 * Builds the RSVP category pages as QViewRecipientsFragment instances and keeps the live ones in
 * fragments, by position, from instantiateItem until destroyItem. categoryCounts can be replaced
 * from outside; the titles read it each time they are asked for.
 */
package com.talrovo.android.flows.invitation.messaging

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One page of recipients per RSVP category: yes, maybe (premium and new events only), no and no
 * reply; a page's title counts its guests. The pages that the screen was opened for start with their
 * whole category picked.
 */
@Suppress("DEPRECATION")
class RsvpPagerAdapter(
    fragmentManager: FragmentManager,
    private val eventId: String,
    var categoryCounts: Map<String, Int>?,
    isPremium: Boolean,
    isFabric: Boolean,
    selectYes: Boolean,
    selectMaybe: Boolean,
    selectNoReply: Boolean,
    @Suppress("UNUSED_PARAMETER") isHost: Boolean
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Without premium or fabric there are three pages (yes, no and undecided), so no sits at
     * position 1 instead of 2.
     */
    private val categories = listOfNotNull("yes", "maybe".takeIf { isPremium || isFabric }, "no", "undecided")
    private val titles = mapOf("yes" to "Yes", "maybe" to "Maybe", "no" to "No", "undecided" to "No reply")
    private val selected = setOfNotNull("yes".takeIf { selectYes }, "maybe".takeIf { selectMaybe }, "undecided".takeIf { selectNoReply })
    val fragments = SparseArray<QViewRecipientsFragment>()

    override fun getCount() = categories.size

    override fun getItem(position: Int): Fragment = QViewRecipientsFragment.newInstance(eventId).apply {
        category = categories[position]
        showHeader = false
        // A page starts fully picked only if its category is in selected; no is never in it.
        selectCategory = categories[position] in selected
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as QViewRecipientsFragment).also { fragments.put(position, it) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    /**
     * For example, counts of {no=4} give No (4), and a missing category or a null map gives 0.
     */
    override fun getPageTitle(position: Int): CharSequence =
        "${titles[categories[position]]} (${categoryCounts?.get(categories[position]) ?: 0})"
}
