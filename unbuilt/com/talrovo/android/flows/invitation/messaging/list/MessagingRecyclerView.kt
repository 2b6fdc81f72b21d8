/*
 * Hosts a chat-style message list with a text composer below it, inside a CoordinatorLayout. A
 * caller must call bindMessages first, which builds the MessagingAdapter and wires up the list,
 * the scroll listener and composer taps. submitMessages then feeds lists to that adapter.
 * Callbacks from one shared MessagingScrollListener decide whether to jump to the newest item,
 * reset the composer, or put a prompt string in it. Visible ranges and item button clicks go out
 * through onEvent, while lastItemCount and justSentMessage carry state between callbacks.
 */
package com.talrovo.android.flows.invitation.messaging.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y_2
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QPartyLineMessage
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.user.User
import x3.ViewMessagingRecyclerviewBinding as MessagingRecyclerBinding
import extensions.afterNextLayout
import extensions.focusAndShowKeyboard
import extensions.isVisible
import messaging.MessagingAdapter
import messaging.MessagingScrollListener
import messaging.submitList
import progress.ProgressManager
import recycler.BaseListAdapter
import recycler.ItemViewHolder

class MessagingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Payload passed to onEvent; both positions stay at -1 when an event, such as id 2, carries no
     * range.
     */
    data class Event(
        val id: Int,
        val visibleStartPosition: Int = -1,
        val visibleEndPosition: Int = -1
    )

    private var screenHeight = context.resources.displayMetrics.heightPixels
    /**
     * Offset limit for the idle check below: with a 2,000 px screen it is 8,000, so an offset
     * above that swaps modified text for the scroll prompt instead of clearing it.
     */
    private var scrollThreshold: Int = screenHeight * 4
    /**
     * Assigned only in bindMessages; as a lateinit, reading it before then, in submitMessages,
     * scrollToLatest or the scroll callbacks, throws.
     */
    lateinit var adapter: MessagingAdapter
    private val layoutManager by lazy {
        LinearLayoutManager(context).apply {
            B2(1)
            D2(true)
        }
    }
    /**
     * Item count seen at the previous layout callback, used to tell whether items arrived since
     * then.
     */
    private var lastItemCount: Int = 0
    /**
     * Set by callers; while true, the next layout callback scrolls to the latest item, and
     * scrollToLatest resets it to false.
     */
    var justSentMessage: Boolean = false
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Inflated and attached to this view during construction, so the child views exist before
     * bindMessages runs.
     */
    private val binding: MessagingRecyclerBinding = MessagingRecyclerBinding.inflate(inflater, this, true)

    val progressManager by lazy { ProgressManager(binding.recyclerContainer) }

    var onEvent: (Event) -> Unit = {}

    fun bindMessages(
        eventDetails: EventDetails,
        hub: QMessageHub?,
        signedInUser: User
    ) {
        adapter = MessagingAdapter(eventDetails, hub, signedInUser)
        adapter.setOnItemButtonClickListener(object : BaseListAdapter.OnItemButtonClickListener<QPartyLineMessage> {
            override fun onItemButtonClick(holder: ItemViewHolder<QPartyLineMessage>, view: View) {
                when (view.id) {
                    // Event id 2: the list button of an item was clicked
                    R.id.itemViewListButton -> onEvent(Event(2))
                }
            }
        })
        // scrollListener is passed to m and also added as a layout-change listener, so layout
        // changes reach its second callback.
        with(binding.messagingRecyclerView) {
            adapter = this@MessagingRecyclerView.adapter
            layoutManager = this@MessagingRecyclerView.layoutManager
            (itemAnimator as? y_2)?.run {
                supportsChangeAnimations = false
            }
            m(scrollListener)
            addOnLayoutChangeListener(scrollListener)
        }
        // Tapping the composer jumps to the newest message and resets its text, which turns a
        // shown prompt into a button.
        binding.composer.setOnClickListener {
            scrollToLatest()
            clearInput()
        }
    }

    fun submitMessages(list: List<QPartyLineMessage>) {
        with(binding.messagingRecyclerView) {
            // The list stays hidden until the first submit.
            if (!isVisible) isVisible = true
        }
        adapter.submitList(list)
    }

    private fun reportVisibleRange() {
        val first = layoutManager.V1()
        val last = layoutManager.a2()
        // Event id 1: the visible item range changed
        onEvent(Event(1, first, last))
    }

    private fun scrollToLatest() {
        // With 5 items this targets index 4; with an empty list, -1 is raised to 0.
        binding.messagingRecyclerView.A1((adapter.itemCount - 1).coerceAtLeast(0))
        justSentMessage = false
        reportVisibleRange()
    }

    private fun clearInput() {
        // The reset is handed to afterNextLayout instead of being applied immediately.
        binding.composer.afterNextLayout {
            binding.composer.text = ""
        }
    }

    private fun postComposerText(text: String) {
        // View.post defers this to the UI thread's queue, so it runs after the current scroll
        // callback returns.
        binding.composer.post {
            binding.composer.text = text
            binding.composer.focusAndShowKeyboard()
        }
    }

    private val scrollListener =
        MessagingScrollListener(
            { state, verticalOffset ->
                val isComposerModified =
                    binding.composer.text != context.getString(R.string.message_new_message)
                val isLastCompletelyVisible = layoutManager.c2() == adapter.itemCount - 1
                when (state) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        reportVisibleRange()
                        // Clear manually entered text if user is at the bottom
                        if (isComposerModified) {
                            if (verticalOffset > scrollThreshold) {
                                // User is not near the bottom, prompt them to scroll back down
                                postComposerText(context.getString(R.string.message_scroll_to_bottom))
                            } else {
                                // User is at the bottom, wipe it all and fall back on default hint
                                clearInput()
                            }
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (isLastCompletelyVisible) {
                            clearInput()
                        }
                    }
                }
            },
            { firstVisiblePosition ->
                val closeToTop = firstVisiblePosition < screenHeight
                // Example: with lastItemCount 10 and 12 items now, this is true, so unless the
                // list is close to the top or a message was just sent, the new-message text is
                // posted.
                val newPosted = lastItemCount < adapter.itemCount
                if (closeToTop || justSentMessage) {
                    scrollToLatest()
                } else if (newPosted) {
                    postComposerText(context.getString(R.string.message_new_message))
                }
                // Updated on every layout callback, so each batch of new items triggers the prompt
                // only once.
                lastItemCount = adapter.itemCount
            }
        )
}
