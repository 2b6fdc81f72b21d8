/*
 * Runs an editor for a list of items to bring. Each user action goes to a view model as a
 * WtbAction, and the activity renders every WtbState the view model publishes. Item rows are
 * inflated into itemContainer when needed and tracked in a map keyed by item id. The same id is
 * set as each row's view id, so a row can be found again and removed. Dialog and finish requests
 * arrive through events. ResultConsumer sends dialog answers back to the view model, and Finished
 * returns the outcome to the caller through setResult.
 */
package com.talrovo.android.flows.invitation.create.wtb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.widgets.EviteEditText
import x3.ActivityCreateWhatToBringBinding
import x3.ItemCreateWhatToBringBinding
import dialogs.AlertDialogFragment
import common.EventObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import extensions.ErrorHandler
import util.TextBindings
import whattobring.UnsavedWtb
import whattobring.WhatToBringViewModel
import whattobring.WtbAction
import whattobring.WtbEvent
import whattobring.WtbItem
import whattobring.WtbState

class CreateWhatToBringActivity : BaseActivity() {
    private lateinit var binding: ActivityCreateWhatToBringBinding
    /**
     * Holds the binding for each item row shown, keyed by WtbItem id. renderState compares these
     * keys with state.items to decide which rows to add and which to drop.
     */
    private val bindings: MutableMap<Int, ItemCreateWhatToBringBinding> = mutableMapOf()
    private val disposables = CompositeDisposable()
    /**
     * The intent extras are read only on the first access to viewModel, which onCreate makes when
     * it binds the layout.
     */
    private val viewModelLazy: Lazy<WhatToBringViewModel> = viewModel {
        parametersOf(
            intent.getStringExtra("eventId"),
            intent.getStringExtra("wtbId"),
            intent.getParcelableExtra<UnsavedWtb>("unsavedWtb"),
        )
    }
    internal val viewModel: WhatToBringViewModel get() = viewModelLazy.value
    private var saveMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_what_to_bring)
        binding.viewModel = viewModel
        setClickListeners()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.save_check_menu, menu)
        // Save starts disabled and dimmed to alpha 130 of 255, and only enableSave lifts this. If
        // a state arrives before the menu exists, saveMenuItem is still null and enableSave has no
        // effect.
        saveMenuItem = menu?.findItem(R.id.action_save)?.apply {
            isEnabled = false
            icon?.alpha = 130
        }
        return true
    }

    override fun onDestroy() {
        // Cancels pending dialog subscriptions, so a dialog answer cannot reach the view model
        // after the activity is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both the close icon shown as Up and the save item are handled by the view model.
            // Only other menu items fall through to the default handling.
            android.R.id.home ->
                viewModel.dispatch(WtbAction.Close)
            R.id.action_save ->
                viewModel.dispatch(WtbAction.Save)
            else ->
                return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun setClickListeners() {
        binding.addButton.setOnClickListener { viewModel.dispatch(WtbAction.AddItem) }
        binding.discardButton.setOnClickListener { viewModel.dispatch(WtbAction.Discard) }
        binding.confirmButton.setOnClickListener { viewModel.dispatch(WtbAction.Confirm) }
    }

    private fun addItemView(item: WtbItem, focus: Boolean) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemBinding =
            DataBindingUtil.inflate<ItemCreateWhatToBringBinding>(
                inflater,
                R.layout.item_create_what_to_bring,
                binding.itemContainer,
                true
            )
        bindings[item.id] = itemBinding
        itemBinding.itemId = item.id
        itemBinding.viewModel = viewModel
        // Setting the item id as the root view id lets removeItem find this row with findViewById.
        itemBinding.root.id = item.id
        itemBinding.removeButton.setOnClickListener { removeItem(item.id) }
        TextBindings.bind(itemBinding.wtbItemName) {
            viewModel.dispatch(WtbAction.NameChanged(item.id, it))
        }
        TextBindings.bind(itemBinding.wtbQuantity) {
            viewModel.dispatch(WtbAction.QuantityChanged(item.id, it))
        }
        // Selecting all text on focus means a typed quantity replaces the old value instead of
        // being added to it.
        itemBinding.wtbQuantity.editText?.setSelectAllOnFocus(true)
        if (focus) {
            itemBinding.wtbItemName.requestEditFocus()
        }
        // Adding a row shifts the positions of the rows, so all placeholder numbers are rewritten.
        updateHints()
    }

    private fun observeViewModel() {
        viewModel.state.observe(this) { state ->
            renderState(state)
        }
        viewModel.events.observe(this, EventObserver { event ->
            when (event) {
                is WtbEvent.ShowDialog -> showAlert(event)
                is WtbEvent.Finished -> finishWithResult(event)
            }
        })
    }

    private fun finishWithResult(result: WtbEvent.Finished) {
        val intent = Intent()
        intent.putExtra("unsavedWtbResult", result.unsavedWtb)
        intent.putExtra("wtbDeletedResult", result.wtbDeleted)
        intent.putExtra("wtbCreatedResult", result.wtbCreated)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun renderState(state: WtbState) {
        // Remove views of items that are no longer in the state
        getExistingItemIds(state)
            .forEach(this::removeItem)

        // Add views for new items, refresh the existing ones
        state.items.forEach { (id, item) ->
            val bindings = bindings[id]
            // Existing rows only flush their pending bindings. focusNewItem applies only to rows
            // inflated during this pass.
            if (bindings != null) {
                bindings.executePendingBindings()
            } else {
                addItemView(item, state.focusNewItem)
            }
        }
        binding.executePendingBindings()
        // Only the enabling direction is rendered. When canSave is false, the save item keeps
        // whatever enabled state it last had.
        if (state.canSave) {
            enableSave()
        }
    }

    private fun enableSave() {
        saveMenuItem?.let {
            it.isEnabled = true
            it.icon?.alpha = 255
        }
    }

    /**
     * For example, binding keys {1, 2, 3} with state keys {1, 3} give [2], and that row is then
     * removed.
     */
    private fun getExistingItemIds(state: WtbState): List<Int> =
        bindings.map { it.key }
            .filter { existingId ->
                !state.items.keys.contains(existingId)
            }

    /**
     * Called both by a row's remove button and for stale rows during rendering. In both cases it
     * dispatches RemoveItem, even when the state already lacks that item.
     */
    private fun removeItem(id: Int) {
        bindings[id]?.wtbItemName?.disableEditFocus()
        bindings.remove(id)
        binding.itemContainer.findViewById<View>(id)?.let(binding.itemContainer::removeView)
        viewModel.dispatch(WtbAction.RemoveItem(id))
        updateHints()
    }

    private fun updateHints() {
        // Hints follow the current position. After the second of three rows is removed, the former
        // third row shows number 2 (index 1 + 1).
        binding.itemContainer.children.forEachIndexed { index, view ->
            view.findViewById<EviteEditText>(R.id.wtb_item_name)?.hint = getString(R.string.wtb_hint, index + 1)
        }
    }

    private fun showAlert(event: WtbEvent.ShowDialog) {
        val titleId = event.titleResId
        val iconId = event.iconResId ?: -1

        // The dialog's answer goes to ResultConsumer. The subscription is added to disposables so
        // that onDestroy can cancel it.
        AlertDialogFragment()
            .showDialog(context = this, titleText = titleId, message = event.message, iconId = iconId)
            .subscribe(ResultConsumer<Any>(event, this), ErrorHandler)
            .addTo(disposables)
    }

    companion object {
        /**
         * Does nothing when activity is null. Otherwise the caller receives the extras set in
         * finishWithResult through onActivityResult under requestCode.
         */
        fun start(
            activity: Activity?,
            eventId: String?,
            wtbId: String?,
            unsavedWtb: UnsavedWtb?,
            requestCode: Int,
        ) {
            val intent = Intent(activity ?: return, CreateWhatToBringActivity::class.java).apply {
                putExtra("eventId", eventId)
                putExtra("wtbId", wtbId)
                putExtra("unsavedWtb", unsavedWtb)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
