/*
 * Shows an event's guest list in a RecyclerView and sends user actions as UiEvent objects to
 * GuestListViewModel through onUiEvent. It then reacts to three streams from that view model: list
 * state, a loading flag and one-shot GuestListAction values. InvitationViewModel supplies the
 * current user's host status and RSVP. Together with the list state, these decide whether the
 * add-guests and share menu items appear. Changing those flags calls invalidateOptionsMenu so
 * onCreateOptionsMenu reads them again. onCreate must assign binding before setupRecyclerView,
 * observeViewModel and setupClickListeners run, because each of them reads it.
 */
package com.talrovo.android.flows.invitation.guests

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.talrovo.R
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.guest.edit.GuestEditActivity
import com.talrovo.android.flows.invitation.rsvp.RsvpActivity
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.EventData
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.isCurrentUserAHost
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.views.invitation.activities.InviteGuestActivity

import analytics.Analytics
import a8.EviteSnackbar
import base.BaseActivity
import common.EventObserver
import common.MissingArgumentException
import x3.ActivityGuestListBinding
import x3.ItemGuestBinding
import x3.ItemGuestListRsvpHeaderBinding
import invitation.InvitationViewModel
import utils.NonNullObserver
import extensions.hideKeyboard
import utils.shareEventLink
import extensions.showKeyboard
import extensions.subscribeWithErrorHandler
import utils.toKey

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GuestListActivity: BaseActivity() {
    companion object {
        /**
         * Opens the screen with the id in the "eventId" extra, which eventId reads back; a null
         * context starts nothing.
         */
        fun start(context: Context?, eventId: String) {
            if (context != null) {
                val intent = Intent(context, GuestListActivity::class.java).apply {
                    putExtra("eventId", eventId)
                }
                context.startActivity(intent)
            }
        }
    }

    private lateinit var binding: ActivityGuestListBinding
    /**
     * Read lazily from the launching intent. A missing extra throws MissingArgumentException on
     * first access, and the view model delegates below make that access, since both pass eventId
     * as a Koin parameter.
     */
    private val eventId by lazy { intent.getStringExtra("eventId") ?: throw MissingArgumentException("eventId") }
    private val guestListViewModel: GuestListViewModel by viewModel { parametersOf(eventId) }
    private val invitationViewModel: InvitationViewModel by viewModel {
        parametersOf(eventId, false, false, false, null)
    }
    /**
     * Filled asynchronously by the subscription in onCreate and stays null until that emits.
     */
    private var eventData: EventData? = null
    /**
     * Written by the list-state observer and read by onCreateOptionsMenu, which runs again after
     * each invalidateOptionsMenu call.
     */
    private var canAddGuests: Boolean = false
    private var canShare: Boolean = false

    private fun observeViewModel() {
        guestListViewModel.listState.observe(this, NonNullObserver { listState ->
            listState.items?.let { adapter?.submitList(it) }
            // Every emission that is not in replying mode hides the keyboard, so leaving reply
            // mode through state alone closes it.
            if (!listState.isReplying) {
                binding.replyField.hideKeyboard()
            }
            listState.scrollPosition?.let { position ->
                binding.guestList.post {
                    binding.guestList.scrollToPosition(position)
                }
            }

            // The menu flags are recomputed only on refreshing or updated emissions; other
            // emissions keep the previous values.
            if (listState.isRefreshing || listState.isUpdated) {
                val isHost = invitationViewModel?.eventDetails?.isCurrentUserAHost() == true

                // A host always counts as attending. A guest counts only when checkRsvpStatus
                // accepts their response, so "undecided" or a missing response (treated as "")
                // gives false.
                val isAttending = if (!isHost) {
                    val rsvpStatus = invitationViewModel.eventDetails.currentUserRsvp.response ?: ""
                    if (checkRsvpStatus(rsvpStatus)) {
                        invitationViewModel?.eventDetails?.isCurrentUserAHost() == false
                    } else {
                        false
                    }
                } else {
                    true
                }

                // Add-guests needs a refreshing emission or attendance, plus the
                // allow-guest-number option set to true. For example, a non-replied guest in an
                // isUpdated-only emission gets false for both flags.
                canAddGuests = (listState.isRefreshing || isAttending) &&
                        invitationViewModel.eventDetails.event.options.mEventOptionAllowGuestNumber == true

                // Share mirrors add-guests, except that an updated emission, not a refreshing one,
                // can enable it without attendance.
                canShare = (listState.isUpdated || isAttending) &&
                        invitationViewModel.eventDetails.event.options.mEventOptionAllowGuestNumber == true

                // Makes the system call onCreateOptionsMenu again so both flags apply to the item
                // visibility.
                invalidateOptionsMenu()
            }
        })

        guestListViewModel.loadingState.observe(this, Observer { isLoading ->
            binding.guestListLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        guestListViewModel.uiEvents.observe(this, EventObserver { action ->
            when (action) {
                is GuestListAction.EditGuest -> {
                    // 3928 is the request code that onActivityResult checks before reading the
                    // edit result.
                    GuestEditActivity.start(this, eventId, action.guestId, 3928)
                }
                is GuestListAction.ScrollTo -> {
                    // An offset of 0 puts the target item at the top edge of the list, not just
                    // anywhere on screen.
                    binding.guestList.post {
                        (binding.guestList.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(action.position, 0)
                    }
                }
                is GuestListAction.ShowRsvpRequired -> {
                    showRsvpWarning()
                }
                is GuestListAction.OpenRsvp -> {
                    RsvpActivity.start(this, eventId, preselectedRsvp = action.rsvpStatus)
                }
                is GuestListAction.ShowReplyBox -> {
                    showReplyBox(action.parentPostId, action.parentGuestId)
                }
                is GuestListAction.EditReply -> {
                    showReplyBox(action.parentPostId, action.parentGuestId, action.replyId, action.text)
                }
                is GuestListAction.InviteGuests -> {
                    InviteGuestActivity.start(
                        this,
                        eventId,
                        action.isHost,
                        FrpEntryType.INVITE_MORE,
                        action.eventDetails.event.title,
                        action.eventDetails.event.shortlink,
                        false
                    )
                }
                is GuestListAction.ShareEvent -> {
                    shareEventLink(action.title, action.link, eventId, action.message, action.isPremium)
                }
            }
        })
    }

    private fun setupRecyclerView() {
        binding.guestList.layoutManager = LinearLayoutManager(this@GuestListActivity)
        // The adapter's events go through the same onUiEvent path as the activity's own clicks.
        binding.guestList.adapter = GuestListAdapter().apply {
            this.uiEventListener = this@GuestListActivity::onUiEvent
        }

        binding.guestList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Reached the bottom while scrolling down
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    onUiEvent(UiEvent.LoadMore(true, firstVisiblePositionOf()))

                    // Reached the top while scrolling up
                } else if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                    onUiEvent(UiEvent.LoadMore(false, firstVisiblePositionOf()))
                }
            }
        })
    }

    private fun showRsvpWarning() {
        // The action button sends RsvpRequiredAction, leaving the view model to decide what
        // follows (such as an OpenRsvp action).
        EviteSnackbar.make(binding.root, 0, EviteSnackbar.Type.WARNING)
            .setAction(R.string.rsvp) {
                onUiEvent(UiEvent.RsvpRequiredAction)
            }
            .setMessage(R.string.rsvp_required)
            .show()
    }

    private fun checkRsvpStatus(rsvpStatus: String): Boolean {
        // Accepts a response only when its toKey form appears in the status_items array and it is
        // neither the not_yet_replied text nor "undecided", ignoring case. For example,
        // "Undecided" fails even if its key is listed.
        return resources.getStringArray(R.array.status_items).contains(toKey(rsvpStatus))
                && !(rsvpStatus.equals(getString(R.string.not_yet_replied), true) || (rsvpStatus.equals("undecided", true)))
    }

    private fun showReplyBox(parentPostId: String, parentGuestId: String, replyId: String? = null, text: String? = null) {
        binding.replyField.apply {
            // The listener is replaced on every call, so it captures the latest replyId and parent
            // ids; an earlier reply target does not linger.
            editText?.setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event?.action == KeyEvent.ACTION_DOWN ||
                    event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // this is the replyField receiver of apply, so the text comes from the whole
                    // field, not from the view argument.
                    val postText = this.text
                    // Blank input sends nothing and keeps the field as typed.
                    if (!postText.isNullOrBlank()) {
                        // A reply id means an existing reply is being edited
                        if (replyId != null) {
                            onUiEvent(UiEvent.ReplyToGuest(replyId, parentPostId, this.text.toString(), parentGuestId))
                        } else {
                            onUiEvent(UiEvent.PostReply(parentPostId, this.text.toString(), parentGuestId))
                        }
                        // Cleared only after the event is dispatched, so the view model receives
                        // the typed text.
                        setText(null)
                    }
                }
                // Returning true consumes every editor action, including ones that did not meet
                // the condition.
                true
            }

            // Focus comes first, then the prefill (null for a new reply, the old text when
            // editing), then the keyboard.
            requestEditFocus()
            setText(text)
            showKeyboard()
        }

        // Rebinds the add-guest button to ReplyFieldTap each time the reply box opens.
        binding.addGuestButton.setOnClickListener {
            onUiEvent(UiEvent.ReplyFieldTap)
        }
    }

    private fun trackAddGuestsTap() {
        // The analytics page path is the plus path for premium events and the free path otherwise;
        // the other fields match.
        if (invitationViewModel?.eventDetails?.isPremium() == true) {
            Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.WhoIsComingAddGuestsTap(
                eventId,
                "/plus/invitation/details",
                "whoiscomingAddGuestsTap",
                "GuestListActivity"
            ))
        } else {
            Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.WhoIsComingAddGuestsTap(
                eventId,
                "/free/invitation/details",
                "whoiscomingAddGuestsTap",
                "GuestListActivity"
            ))
        }

    }

    private fun setupClickListeners() {
        binding.addGuestFab.setOnClickListener {
            onUiEvent(UiEvent.MessageTap)
        }

        binding.remindButton.setOnClickListener {
            onUiEvent(UiEvent.RemindTap)
        }

        binding.removeButton.setOnClickListener {
            onUiEvent(UiEvent.RemoveTap)
        }

        binding.filterButton.setOnClickListener {
            onUiEvent(UiEvent.FilterTap)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the guest edit screen
        if (resultCode == Activity.RESULT_OK && requestCode == 3928 && data != null) {
            val updatedGuestIdResult = data.extras?.getString("updatedGuestIdResult")
            if (updatedGuestIdResult != null) {
                val hasNameChanged = data.extras?.getBoolean("hasNameChanged") ?: false
                val hasRsvpChanged = data.extras?.getBoolean("hasRsvpChanged") ?: false
                val isRemoved = data.extras?.getBoolean("isRemoved") ?: false
                guestListViewModel.dispatch(
                    UiEvent.GuestUpdated(updatedGuestIdResult,
                        hasNameChanged,
                        hasRsvpChanged,
                        isRemoved
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned here; every later setup step and observer reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guest_list)
        binding.lifecycleOwner = this
        binding.viewModel = guestListViewModel

        // refresh reloads the invitation details whose eventDetails the list-state observer reads
        // when it computes the menu flags.
        invitationViewModel.eventRepository.getEventData(eventId).subscribeWithErrorHandler {
            eventData = it
        }
        invitationViewModel.refresh()

        supportActionBar?.apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
            // The back arrow is tinted with SRC_ATOP and installed only if the drawable resolves.
            val upArrow = ResourcesCompat.getDrawable(resources, R.drawable.ic_back_green, application.theme)
            if (upArrow != null) {
                upArrow.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        resources.getColor(R.color.evite_blue, application.theme), BlendModeCompat.SRC_ATOP
                )
                setHomeAsUpIndicator(upArrow)
            }
        }
        setupRecyclerView()
        observeViewModel()
        setupClickListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.guest_list_menu, menu)
        menu?.let {
            for (idx in 0 until menu.size()) {
                val menuItem = menu.getItem(idx)

                // Convert draw icon to be mutable and change color
                val drawable = menuItem.icon
                if (drawable != null) {
                    // mutate gives this icon its own drawable state, so the tint does not change
                    // other drawables loaded from the same resource.
                    drawable.mutate()
                    drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        resources.getColor(R.color.evite_blue, application.theme),
                        BlendModeCompat.SRC_ATOP
                    )
                }

                if (menuItem.itemId == R.id.action_add_guests) {
                    // Hidden for fabric events, and also while eventDetails is null, because the
                    // null-safe chain then does not equal false.
                    menuItem.isVisible = canAddGuests &&
                            (guestListViewModel.eventDetails?.event?.isFabric == false)
                }
                if (menuItem.itemId == R.id.action_share) {
                    menuItem.isVisible = canShare
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_guests -> {
                // The tap is logged before the event is dispatched.
                trackAddGuestsTap()
                onUiEvent(UiEvent.AddGuests)
                true
            }
            R.id.action_share -> {
                onUiEvent(UiEvent.ShareEventLink)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On each resume, if the clipboard's first item matches the share message exactly, a
        // copy-link tap is logged. It is logged again on later resumes while the clipboard still
        // holds that text.
        val eventDetails = guestListViewModel.eventDetails
        if (eventDetails != null) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Builds the same share message with the event title and shortlink, using "" when
            // there is no shortlink.
            val linkText = String.format(
                getString(R.string.share_event_link_message),
                eventDetails.event.title,
                eventDetails.event.shortlink ?: ""
            )
            if (clipboard.primaryClip?.getItemAt(0)?.text == linkText) {
                Analytics.relay()
                    .accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.InvitationViewWhoIsComingShareTap(
                            eventId,
                            if (eventDetails.event.isPremium) "/plus/invitation/details" else  "/free/invitation/details",
                            "whoisComing_shareTap",
                            "GuestListActivity",
                            "COPY LINK"
                        )
                    )
            }
            // Track copy link
        }
    }

    /**
     * Null if the adapter is unset or of another type; the list observer then skips submitList.
     */
    private val adapter get() = binding.guestList.adapter as? GuestListAdapter

    /**
     * Uses two view types, headers and guests. DiffUtil works out row changes between submitted
     * lists.
     */
    inner class GuestListAdapter : ListAdapter<GuestListItem, GuestListAdapter.BaseViewHolder>(GuestDiffCallback()) {
        var uiEventListener: (UiEvent) -> Unit = {}

        override fun getItemViewType(position: Int): Int {
            // Header rows are type 0 and all others are type 1; onCreateViewHolder and the casts
            // in onBindViewHolder rely on this mapping.
            return if (getItem(position) is GuestListItem.Header) {
                0
            } else {
                1
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            if (holder is GuestItemViewHolder) {
                holder.bind(getItem(position) as GuestListItem.Guest)
            } else if (holder is HeaderViewHolder) {
                holder.bind(getItem(position) as GuestListItem.Header)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return if (viewType == 0) {
                HeaderViewHolder(ItemGuestListRsvpHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                GuestItemViewHolder(ItemGuestBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

        inner class GuestItemViewHolder(private val binding: ItemGuestBinding) : BaseViewHolder(binding.root) {
            private fun addReplyView(container: LinearLayout,
                                     activity: GuestListActivity,
                                     reply: GuestListItem.Reply) {
                // Each reply view forwards toggle events to the activity and refreshes its own
                // avatar and name. Option taps open a sheet whose events also go to the activity.
                val replyView = ReplyView(binding.root.context).apply {
                    setReply(reply)
                    setUiEventListener { event ->
                        when (event) {
                            is UiEvent.RepliesToggled -> {
                                activity.onUiEvent(event)
                                setAvatar(activity.guestListViewModel.avatarRes(reply.postId))
                                setName(reply.guestName)
                            }
                            is UiEvent.ShowReplyOptions -> {
                                val sheet = ReplyOptionsDialog.newInstance(
                                    event.data.postId,
                                    event.data.guestId,
                                    event.data.name,
                                    event.data.text,
                                    event.data.replyId
                                ).apply {
                                    this.setListener { event ->
                                        activity.onUiEvent(event)
                                    }
                                }
                                // The sheet is shown on the activity's fragment manager under the
                                // tag "replyOptions".
                                sheet.show(activity.supportFragmentManager, "replyOptions")
                            }
                            else -> {}
                        }
                    }
                }

                container.addView(replyView)
            }

            private fun expandReplies(data: GuestListItem.Guest, binding: GuestItemViewHolder, activity: GuestListActivity) {
                // Requires non-null replies. It starts at index 1 because bind already added index
                // 0, so three replies add indexes 1 and 2.
                val replies = data.replies!!
                // The first reply is already shown
                for (i in 1 until replies.size) {
                    addReplyView(binding.binding.replyContainer, activity, data.replies!![i])
                }
                // Stored on the item, so the next bind of the same item expands again right away.
                data.repliesExpanded = true
                binding.binding.moreReplies.visibility = View.GONE
            }

            override fun bind(data: GuestListItem) {
                binding.item = data as GuestListItem.Guest
                // A recycled holder may still hold the previous guest's reply views, so they are
                // removed before the first reply is added.
                binding.replyContainer.removeAllViews()
                data.replies?.firstOrNull()?.let {
                    addReplyView(binding.replyContainer, this@GuestListActivity, it)
                }

                // A collapsed guest with more replies expands on tap; an already expanded guest
                // re-expands during bind.
                if (data.hasMoreReplies && !data.repliesExpanded) {
                    binding.moreReplies.setOnClickListener {
                        expandReplies(data, this, this@GuestListActivity)
                    }
                } else if (data.repliesExpanded) {
                    expandReplies(data, this, this@GuestListActivity)
                }

                binding.avatar.setOnClickListener {
                    uiEventListener(UiEvent.GuestTapped(data))
                    binding.avatar.setImageResource(this@GuestListActivity.guestListViewModel.avatarRes(data.avatarId))
                    binding.name.text = data.displayName
                }

                binding.reply.setOnClickListener {
                    val postId = data.postId
                    if (postId != null) {
                        // Taps on a guest without a postId send nothing; when postId exists,
                        // guestId is asserted non-null.
                        uiEventListener(UiEvent.ReplyTapped(postId, data.guestId!!))
                    }
                }
            }
        }

        inner class HeaderViewHolder(private val binding: ItemGuestListRsvpHeaderBinding): BaseViewHolder(binding.root) {
            override fun bind(data: GuestListItem) {
                binding.header = data as GuestListItem.Header
            }
        }

        /**
         * Lets onBindViewHolder call bind on either holder type through one base type.
         */
        abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            abstract fun bind(data: GuestListItem)
        }
    }

    private class GuestDiffCallback : DiffUtil.ItemCallback<GuestListItem>() {
        /**
         * Items match only when they are the same instance, so rebuilt objects with equal ids
         * count as different items.
         */
        override fun areItemsTheSame(oldItem: GuestListItem, newItem: GuestListItem) = oldItem === newItem

        /**
         * Only the count for headers, and the id, guestId and photoUrl for guests, decide whether
         * a row is rebound. A header compared with a guest is never equal.
         */
        override fun areContentsTheSame(oldItem: GuestListItem, newItem: GuestListItem) = when {
            oldItem is GuestListItem.Header && newItem is GuestListItem.Header -> oldItem.count == newItem.count
            oldItem is GuestListItem.Guest && newItem is GuestListItem.Guest -> oldItem.id == newItem.id &&
                    oldItem.guestId == newItem.guestId && oldItem.photoUrl == newItem.photoUrl
            else -> false
        }
    }

    /**
     * Assumes the LinearLayoutManager set in setupRecyclerView; returns RecyclerView.NO_POSITION
     * when nothing is visible.
     */
    private fun firstVisiblePositionOf() = (binding.guestList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    /**
     * The single path from the activity, adapter and reply sheets to the view model.
     */
    private fun onUiEvent(event: UiEvent) {
        guestListViewModel.dispatch(event)
    }
}
