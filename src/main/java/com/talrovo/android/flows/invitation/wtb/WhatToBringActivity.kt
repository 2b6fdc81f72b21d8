/*
 * Shows an event's what-to-bring list, with one row per item plus a free-text entry for an extra
 * item. The eventId and listId extras are read from the launching intent and passed to the view
 * model. Clicks and text entries go through onUiEvent to viewModel.dispatch. State comes back
 * through LiveData and is handed to the ListAdapter, and one-shot effects open the RSVP screen,
 * show a warning snackbar or ask to confirm a removal. Dialog subscriptions are kept in a
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.talrovo.android.flows.invitation.wtb

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.invitation.rsvp.RsvpActivity
import common.EventObserver
import common.MissingArgumentException
import x3.ActivityWhatToBringBinding
import x3.ItemWhatToBringBinding
import x3.ItemWhatToBringOtherBinding
import extensions.StateObserver
import extensions.hide
import extensions.show
import extensions.subscribeErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import dialogs.AlertDialogFragment
import a8.EviteSnackbar

class WhatToBringActivity : BaseActivity() {

    private lateinit var binding: ActivityWhatToBringBinding

    /**
     * Read lazily, so a missing extra throws MissingArgumentException on first access rather than
     * at construction. That first access happens when the view model is created, because its
     * parameters use this value.
     */
    private val eventId: String by lazy {
        intent.getStringExtra("eventId") ?: throw MissingArgumentException("eventId")
    }

    private val listId: String by lazy {
        intent.getStringExtra("listId") ?: throw MissingArgumentException("listId")
    }

    /**
     * Parameters are passed in the order eventId, listId, and the lazy view model is first built
     * when onCreate assigns it to the binding.
     */
    private val viewModel by viewModel<WhatToBringViewModel> { parametersOf(eventId, listId) }

    /**
     * Holds the subscriptions of the confirmation dialogs so they can be ended together in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_what_to_bring)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        supportActionBar?.apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
            // If the drawable cannot be loaded, the default up indicator stays. Otherwise it is
            // tinted with SRC_ATOP, which recolours its opaque pixels only.
            ResourcesCompat.getDrawable(resources, R.drawable.ic_back_green, application.theme)?.let { upArrow ->
                upArrow.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    resources.getColor(R.color.evite_blue, application.theme),
                    BlendModeCompat.SRC_ATOP
                )
                setHomeAsUpIndicator(upArrow)
            }
        }
        // The adapter is attached before observing, so findAdapter does not return null when state
        // arrives, which would drop that list update.
        setupRecyclerView()
        observeViewModel()
        setupOtherItemInput()
    }

    private fun setupOtherItemInput() {
        binding.wtbOther.apply {
            // Accepts IME Done, any key-down event, or an Enter key event. The listener always
            // returns true, so it consumes the action even when nothing is added.
            editText?.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Blank input is ignored and the field stays visible. Otherwise the text is
                    // dispatched, cleared and the field hidden until a state with clearInput shows
                    // it again.
                    if (!text.isNullOrBlank()) {
                        onUiEvent(UiEvent.AddOtherItem(text.toString()))
                        text = null
                        hide()
                    }
                }
                true
            }
        }
        // Only the cancel button is hidden here; the input field's visibility is left to the
        // state.
        binding.wtbOtherCancel.setOnClickListener {
            onUiEvent(UiEvent.Cancel)
            binding.wtbOtherCancel.hide()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun observeViewModel() {
        viewModel.state.observe(this, StateObserver { state ->
            state.items?.let {
                // The scroll runs in the commit callback, after the diff is applied, so the
                // position refers to the new list.
                findAdapter()?.submitList(it) {
                    state.scrollPosition?.run {
                        binding.wtbList.scrollToPosition(this.toInt())
                    }
                }
            }
            // Focuses and reveals the entry field for another item.
            if (state.clearInput) {
                binding.wtbOther.requestEditFocus()
                binding.wtbOther.show()
            }
        })
        viewModel.effects.observe(this, EventObserver {
            when (it) {
                is ViewEffect.ShowRsvpRequired -> showRsvpRequiredMessage()
                is ViewEffect.OpenRsvp -> RsvpActivity.start(this, eventId)
                is ViewEffect.ShowRemoveDialog -> showRemoveDialog(it.itemId, it.position)
            }
        })
    }

    private fun showRemoveDialog(itemId: String, position: Int) {
        AlertDialogFragment().showDialog(this, R.string.remove_sign_up, R.string.yes, R.string.no)
            .subscribe({
                if(it.isPositive){
                    onUiEvent(UiEvent.RemoveItem(itemId, position))
                }
            }, { subscribeErrorHandler(it) }).addTo(disposables)
    }

    private fun setupRecyclerView() {
        binding.wtbList.apply {
            layoutManager = LinearLayoutManager(this@WhatToBringActivity)
            adapter = WhatToBringAdapter().apply {
                uiEventListener = ::onUiEvent
            }
        }
    }

    private fun showRsvpRequiredMessage() {
        EviteSnackbar.make(binding.root, 0, EviteSnackbar.Type.WARNING).setAction(R.string.rsvp) {
            onUiEvent(UiEvent.RsvpRequired)
        }.setMessage(R.string.rsvp_required).show()
    }

    private fun findAdapter(): WhatToBringAdapter? {
        // The safe cast yields null when no adapter is attached or it is of another type.
        return binding.wtbList.adapter as? WhatToBringAdapter
    }

    private fun onUiEvent(event: UiEvent) {
        viewModel.dispatch(event)
    }

    /**
     * An inner class, so holders can reach the activity's onUiEvent. View type 0 is a
     * WhatToBringItem.Item and 1 is any other item.
     */
    inner class WhatToBringAdapter : ListAdapter<WhatToBringItem, WhatToBringAdapter.BaseViewHolder>(DiffCallback()) {

        var uiEventListener: (UiEvent) -> Unit = {}

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return if (viewType == 0) {
                ItemViewHolder(ItemWhatToBringBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                OtherViewHolder(ItemWhatToBringOtherBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
                    uiEventListener = this@WhatToBringActivity::onUiEvent
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (getItem(position) is WhatToBringItem.Item) 0 else 1
        }

        /**
         * The holder's class follows from getItemViewType, so each cast matches the item at that
         * position.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            if (holder is ItemViewHolder) {
                holder.bind(getItem(position) as WhatToBringItem.Item)
            } else if (holder is OtherViewHolder) {
                holder.bind(getItem(position) as WhatToBringItem.Other)
            }
        }

        abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            abstract fun bind(data: WhatToBringItem)
        }

        inner class ItemViewHolder(private val binding: ItemWhatToBringBinding) : BaseViewHolder(binding.root) {
            override fun bind(data: WhatToBringItem) {
                data as WhatToBringItem.Item
                binding.item = data
                // Holders are recycled, so old contribution views must be cleared. Otherwise a row
                // rebound from 2 contributions to 3 would show 5.
                binding.wtbItemContributions.removeAllViews()
                data.contributions.forEach {
                    binding.wtbItemContributions.addView(ContributionView(binding.root.context, binding.wtbItemContributions).apply {
                        bind(it)
                        setUiEventListener(this@WhatToBringActivity::onUiEvent)
                    })
                }
            }
        }

        inner class OtherViewHolder(private val binding: ItemWhatToBringOtherBinding) : BaseViewHolder(binding.root) {

            var uiEventListener: (UiEvent) -> Unit = {}
            override fun bind(data: WhatToBringItem) {
                data as WhatToBringItem.Other
                binding.item = data
                // The remove button sends ItemClicked without an item id or position.
                binding.wtbOtherRemove.setOnClickListener {
                    uiEventListener(UiEvent.ItemClicked)
                }
                binding.wtbOtherContributions.removeAllViews()
                data.contributions.forEach {
                    binding.wtbOtherContributions.addView(ContributionView(binding.root.context, binding.wtbOtherContributions).apply {
                        bind(it)
                        setUiEventListener(this@WhatToBringActivity::onUiEvent)
                    })
                }
            }
        }
    }

    /**
     * areItemsTheSame uses reference identity, so only the same instance counts as the same item.
     * Contents are compared only for such pairs: Items by id, Others by contribution count. For
     * example, an Other instance whose contributions grow from 2 to 3 is rebound.
     */
    private class DiffCallback : DiffUtil.ItemCallback<WhatToBringItem>() {
        override fun areContentsTheSame(oldItem: WhatToBringItem, newItem: WhatToBringItem): Boolean {
            return (oldItem is WhatToBringItem.Item && newItem is WhatToBringItem.Item && newItem.id == oldItem.id) ||
                    (oldItem is WhatToBringItem.Other && newItem is WhatToBringItem.Other && newItem.contributions.size == oldItem.contributions.size)
        }

        override fun areItemsTheSame(oldItem: WhatToBringItem, newItem: WhatToBringItem): Boolean {
            return oldItem === newItem
        }
    }

    companion object {

        /**
         * A null context does nothing. The extra keys must match those read by eventId and listId,
         * or the lazy reads throw.
         */
        fun start(context: Context?, eventId: String, listId: String) {
            if (context != null) {
                val intent = Intent(context, WhatToBringActivity::class.java)
                intent.apply {
                    putExtra("eventId", eventId)
                    putExtra("listId", listId)
                }
                context.startActivity(intent)
            }
        }
    }
}
