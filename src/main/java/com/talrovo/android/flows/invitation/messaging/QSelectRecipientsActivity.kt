/*
 * Lets the user pick an event's guests as message recipients, using tabbed recipient pages in a
 * ViewPager above a horizontal chip strip whose last item is a search field. Three view models,
 * all keyed by the same event id, drive it: the first guest-list emission builds the pager and
 * then the chip strip, the selected-guest list drives the title and done button, and the chip list
 * feeds the chip adapter. Text typed in the chip search area is sent as the query to the current
 * page's view model, and the filter view model handles delete keys, using getFragment and
 * getRecipientPosition to map a guest back to its page and row. The pager must be built before the
 * chip strip, because the chip filter handler reads viewPagerAdapter.fragments.
 */
package com.talrovo.android.flows.invitation.messaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.util.forEach
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.talrovo.R
import com.talrovo.android.di.getKoinViewModel
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.widgets.GuestListSearchArea
import x3.ActivityQSelectRecipientsBinding
import input.ChipAction
import chips.ChipAdapter
import base.BaseActivity
import a4.EventParams
import logging.AppLogger
import extensions.eviteType
import extensions.setVisible

class QSelectRecipientsActivity : BaseActivity(), RecipientsCallbacks {


    private lateinit var recipientsViewModel: QRecipientsViewModel
    private lateinit var chipAdapter: ChipAdapter
    private lateinit var viewPagerAdapter: RsvpPagerAdapter
    private lateinit var chipsViewModel: QRecipientChipsViewModel
    private lateinit var guestFilterViewModel: QRecipientsGuestFilterViewModel

    /**
     * Guards the one-time setup, since guestListLiveData can emit many times and each emission
     * would otherwise rebuild the pager and chip adapter.
     */
    private var initialized: Boolean = false
    private lateinit var binding: ActivityQSelectRecipientsBinding
    private lateinit var eventId: String

    companion object {
        /**
         * Does nothing when context is null; the three flags default to false and are handed
         * unchanged to RsvpPagerAdapter in setupViewPager.
         */
        fun start(context: Context?, eventId: String, selectYes: Boolean = false, selectMaybe: Boolean = false, selectNoReply: Boolean = false) {
            context?.let {
                val intent = Intent(context, QSelectRecipientsActivity::class.java)
                intent.putExtra("select_yes", selectYes)
                intent.putExtra("select_maybe", selectMaybe)
                intent.putExtra("select_no_reply", selectNoReply)
                intent.putExtra("event_id", eventId)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_q_select_recipients)
        setupToolbar(binding.qSelectRecipientsToolbar)
        // The event id extra is required; if it is absent, the !! throws and onCreate fails.
        eventId = intent.getStringExtra("event_id")!!

        // the view models are attached to this lifecycle on creation
        recipientsViewModel = getKoinViewModel(EventParams(eventId))

        // Each view model is requested with an identical EventParams(eventId), so all three work
        // on the same event.
        chipsViewModel = getKoinViewModel(EventParams(eventId))

        guestFilterViewModel = getKoinViewModel(EventParams(eventId))

        recipientsViewModel.guestListLiveData.observe(this, {

            if (!initialized) {
                initialized = true
                setupViewPager()
                setupChipRecycler()
            }
        })

        recipientsViewModel.selectedGuestsLiveData.observe(this,
                Observer {
                    // A null list shows as zero selected.
                    supportActionBar?.title = getString(R.string.select_guests_x_selected, it?.size ?: 0)
                    // A non-empty selection sets the plural label (three guests gives the quantity
                    // string for 3) and slides the button to translationY 0; an empty one slides
                    // it down but does not hide it.
                    if (it!!.isNotEmpty()) {
                        binding.qSelectRecipientsDoneButton.text = resources?.getQuantityString(R.plurals.message_x_guests, it.size, it.size)
                        binding.qSelectRecipientsDoneButton.setVisible(true)
                        animateDoneButton()
                    } else {
                        animateDoneButton(false)
                    }
                })

        binding.qSelectRecipientsDoneButton.setOnClickListener { onDoneClick(it) }

    }

    override fun onDestroy() {
        super.onDestroy()
        // chipAdapter is only assigned once the guest list first arrives, so an activity destroyed
        // before that has nothing to dispose.
        if (::chipAdapter.isInitialized) {
            chipAdapter.dispose()
        }
    }

    /**
     * Called by fragments to updated the tab category counts whenever data changes.
     */
    fun updateTabHeaders(rsvpCategory: String, count: Int) {
        AppLogger.log("[rsvp tabs] $rsvpCategory fragment updating the tab headers, new value [" + count + "]")

        // With no counts map, nothing is updated; otherwise the map plus a pair replaces that
        // category's entry, so {"yes" to 2} plus ("yes" to 5) holds 5.
        viewPagerAdapter.categoryCounts?.let {
            val updated = it + (rsvpCategory to count)
            viewPagerAdapter.categoryCounts = updated

            // re-bind the tabs so their titles pick up the new counts
            binding.qSelectRecipientsTabs.setupWithViewPager(binding.qSelectRecipientsPager)
        }

    }

    private fun setupChipRecycler() {
        binding.qSelectRecipientsChips.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The cast recovers the manager assigned on the line above so the adapter can use it.
        val horizontalManager = binding.qSelectRecipientsChips.layoutManager as LinearLayoutManager

        // The adapter gets setFocusToMarker as a callback for returning focus to the search item.
        chipAdapter = ChipAdapter(horizontalManager, ::setFocusToMarker)
        binding.qSelectRecipientsChips.adapter = chipAdapter
        binding.qSelectRecipientsChips.setLayoutAnimation(null)

        (binding.qSelectRecipientsChips.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Each chip emission (null is treated as empty) is passed through prepareGuests,
        // submitted, and followed by clearing the search text.
        chipsViewModel.chipsLiveData.observe(this, Observer<List<Guest>> {
            val updated = chipsViewModel.prepareGuests(it ?: emptyList())
            chipAdapter.submitGuests(updated)
            clearSearchField()
        })

        // Each filter event pairs an action name with the current text; the query goes only to the
        // page at the pager's current index.
        chipAdapter.filterEvents.observe(this, Observer {
            val keyEvent = it.first
            val currentText = it.second as String
            val currentFragment = viewPagerAdapter.fragments[binding.qSelectRecipientsPager.currentItem]
            applySearchQuery(currentFragment, currentText)
            guestFilterViewModel.handleDelKey(
                    chipAdapter.mDiffer.currentList,
                    keyEvent == ChipAction.DEL.name,
                    this::getFragment,
                    this::getRecipientPosition) {
                // Runs after handleDelKey and redraws the last real chip, skipping section headers
                // and the marker, if the adapter can still find its position.
                chipAdapter.mDiffer.currentList.filter { !it.isListSectionHeader && !it.isMarker }.lastOrNull()?.let {
                    val lastPosition = chipAdapter.findPosition(it)
                    if (lastPosition != RecyclerView.NO_POSITION) {
                        chipAdapter.notifyItemChanged(lastPosition)
                    }
                }

            }
        })

        // A tap on the strip itself, outside any chip, moves focus to the search item.
        binding.qSelectRecipientsChips.setOnClickListener {
            AppLogger.log("[guest filter] detect click on recyclerview")
            setFocusToMarker()
        }

    }

    private fun clearSearchField() {
        // The search area is taken to be the last adapter item; if its holder is not currently
        // bound, the lookup is null and nothing is cleared.
        val position = chipAdapter.itemCount - 1
        val holder = binding.qSelectRecipientsChips.findViewHolderForAdapterPosition(position)
        (holder?.itemView as? GuestListSearchArea)?.searchField?.setText("")
    }

    private fun setFocusToMarker() {
        val position = chipAdapter.itemCount - 1
        binding.qSelectRecipientsChips.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }

    /**
     * Finds fragment matching the guest type
     */
    private fun getFragment(guest: Guest): QViewRecipientsFragment? {
        // Compares the guest's eviteType with each page's category and returns the first match, or
        // null when no page has that category.
        val fragmentType = guest.eviteType
        AppLogger.log("[guest filter] Searching for fragment with type [$fragmentType]")

        viewPagerAdapter.fragments.forEach { _, fragment ->
            val category = fragment.category
            if (category == fragmentType) {
                return fragment
            }
        }

        return null

    }

    /**
     * Matches by guestId and returns the index in that page's guests2, or NO_POSITION (-1) when
     * there is no page, no list or no match.
     */
    private fun getRecipientPosition(guest: Guest): Int {
        val fragment = getFragment(guest)

        // The position is in the page's own list, the one that toggleGuestSelection indexes.
        fragment?.recipientsViewModel?.guests2?.let { recipients ->
            for ((i, recipient) in recipients.withIndex()) {
                if (guest.guestId == recipient.guestId) {
                    return i
                }
            }
        }
        return RecyclerView.NO_POSITION
    }

    private fun setupViewPager() {
        val fragmentManager = supportFragmentManager

        // Missing intent extras fall back to false, just as the start defaults do.
        viewPagerAdapter = RsvpPagerAdapter(
                fragmentManager,
                eventId,
                recipientsViewModel.guestCounts,
                recipientsViewModel.isPremiumEvent(),
                recipientsViewModel.isFabricEvent(),
                intent?.getBooleanExtra("select_yes", false) ?: false,
                intent?.getBooleanExtra("select_maybe", false) ?: false,
                intent?.getBooleanExtra("select_no_reply", false) ?: false,
                recipientsViewModel.isHost)

        // A limit of count - 1 keeps every other page alive; with four tabs the limit is 3, so no
        // page is destroyed while off screen.
        binding.qSelectRecipientsPager.offscreenPageLimit = viewPagerAdapter.count - 1 // limit is count - 1 I know, I don't make the rules
        binding.qSelectRecipientsPager.adapter = viewPagerAdapter

        binding.qSelectRecipientsTabs.setupWithViewPager(binding.qSelectRecipientsPager)
        binding.qSelectRecipientsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
            override fun onPageSelected(p0: Int) {}
            // Every scroll state change, including the settle at the end of a swipe, puts focus
            // handling back on the search field.
            override fun onPageScrollStateChanged(state: Int) {
                refocusSearchField()
            }
        })
    }

    private fun refocusSearchField() {
        // let's get the text from the textview and place the cursor at the end
        val position = chipAdapter.itemCount - 1
        val holder = binding.qSelectRecipientsChips.findViewHolderForAdapterPosition(position)
        (holder?.itemView as? GuestListSearchArea)?.let {
            with(it.searchField) {
                // Setting the text to itself and then selecting its length moves the cursor to the
                // end without changing the query.
                setText(text)
                setSelection(text.length)
            }
        }
    }

    private fun animateDoneButton(isVisible: Boolean = true) {
        // 0 is the resting position; 500 pixels down moves the button out of view.
        binding.qSelectRecipientsDoneButton.animate()
                .translationY(if (isVisible) 0f else 500f)
                .setInterpolator(LinearInterpolator()).start()
    }

    /**
     * Both callbacks simply defer to the RecipientsCallbacks defaults.
     */
    override fun onGuestsChanged(guests: MutableList<Guest>) = super.onGuestsChanged(guests)

    /**
     * The activity itself serves as the context for the callbacks.
     */
    override fun getContext() = this

    override fun openGroupMessageChoice() = QGroupMessageChoiceActivity.start(this, eventId)

    override fun onTabCountChanged(count: Int) = super.onTabCountChanged(count)

    /**
     * The done button only asks the recipients view model to refresh its guests.
     */
    private fun onDoneClick(view: View) {
        recipientsViewModel.refreshGuests()
    }

    /**
     * The query is set before loadRecipients so the reload uses it; with a null fragment, both
     * calls are skipped.
     */
    private fun applySearchQuery(fragment: QViewRecipientsFragment?, currentQuery: String) {
        fragment?.recipientsViewModel?.searchQuery = currentQuery
        fragment?.recipientsViewModel?.loadRecipients()
    }

}
