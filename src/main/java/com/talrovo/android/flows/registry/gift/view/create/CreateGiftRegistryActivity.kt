/*
 * Runs a screen where the user edits a gift registry's name and list of links, while the view
 * model holds all the form state. Text edits, add or remove link, save and close become actions
 * passed to the view model's dispatch. Its state LiveData is drawn back onto the screen by
 * refreshing bindings, inflating rows for new links and toggling the save menu item. One-shot
 * navigation and dialog events come back the other way: Finish hands a result to the caller, and a
 * dialog's button choice is dispatched as a dialog action. Link rows are tracked by link id, and
 * that id is also each row's view id.
 */
package com.talrovo.android.flows.registry.gift.view.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.talrovo.R
import x3.ActivityCreateGiftRegistryBinding
import x3.ItemCreateGiftRegistryLinkBinding
import dialogs.AlertDialogFragment
import common.EventObserver
import giftregistry.CreateGiftRegistryAction.AddLink
import giftregistry.CreateGiftRegistryAction.Close
import giftregistry.CreateGiftRegistryAction.LinkRemoved
import giftregistry.CreateGiftRegistryAction.LinkTextChanged
import giftregistry.CreateGiftRegistryAction.NameChanged
import giftregistry.CreateGiftRegistryAction.Save
import giftregistry.CreateGiftRegistryViewModel
import giftregistry.NavigationEvent.Back
import giftregistry.NavigationEvent.Finish
import giftregistry.RegistryLink
import giftregistry.UnsavedRegistry
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import extensions.ErrorHandler
import utils.NonNullObserver
import utils.onTextChanged

class CreateGiftRegistryActivity : BaseActivity() {

    companion object {
        /**
         * Both extras may be null; if activity is null no intent is started, and the caller's
         * result callback gets request code 4392.
         */
        fun start(
            activity: Activity?,
            eventId: String?,
            unsavedRegistry: UnsavedRegistry?
        ) {
            val intent = Intent(activity, CreateGiftRegistryActivity::class.java).apply {
                putExtra("eventId", eventId)
                putExtra("unsavedRegistry", unsavedRegistry)
            }
            activity?.startActivityForResult(intent, 4392)
        }
    }

    private lateinit var binding: ActivityCreateGiftRegistryBinding
    /**
     * Created lazily on first access, with the event id and unsaved registry read from this
     * activity's intent as constructor parameters.
     */
    private val viewModel: CreateGiftRegistryViewModel by viewModel {
        parametersOf(intent.getStringExtra("eventId"), intent.getParcelableExtra<UnsavedRegistry>("unsavedRegistry"))
    }

    private val disposables = CompositeDisposable()

    private var menuSave: MenuItem? = null

    /**
     * Holds a row binding for each link id. A row's presence here is what stops the state observer
     * from inflating it a second time.
     */
    private val linkViews = mutableMapOf<Int, ItemCreateGiftRegistryLinkBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_gift_registry)
        binding.viewModel = viewModel

        binding.addLinkButton.setOnClickListener {
            viewModel.dispatch(AddLink)
        }

        binding.nameEditText.onTextChanged {
            viewModel.dispatch(NameChanged(it))
        }
        binding.nameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.nameEditText.setPlaceholderText("")
            }
        }
        binding.nameEditText.setPlaceholderText(getString(R.string.registry_name_example))

        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.save_check_menu, menu)

        // The menu can be built after the first state has already arrived, so the item starts
        // disabled and is then synced with the current canSave; without this sync, a form that is
        // already valid would show a dimmed save until the next state change.
        menuSave = menu?.findItem(R.id.action_save)?.also {
            it.isEnabled = false
            it.icon?.alpha = 130
        }
        if (viewModel.state.value?.canSave == true) {
            enableSave()
        }

        return true
    }

    override fun onDestroy() {
        // Disposes pending dialog subscriptions, so a dialog result cannot dispatch to the view
        // model after this activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close icon only dispatches Close; the activity itself leaves only when a Back or
            // Finish event arrives.
            android.R.id.home -> {
                viewModel.dispatch(Close)
                true
            }
            R.id.action_save -> {
                viewModel.dispatch(Save)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun observeViewModel() {
        // Example: links with ids 1 and 2, but only 1 has a row: row 1 is refreshed and row 2 is
        // inflated. Any row inflated in a pass gets focus when shouldFocusNewLink is true. Rows
        // are never removed here; that happens only in removeLink.
        viewModel.state.observe(this, NonNullObserver { state ->
            // Refresh link views that already exist, inflate the missing ones
            state.links.forEach { (id, link) ->
                linkViews[id]?.executePendingBindings() ?: run {
                    addLinkView(link, state.shouldFocusNewLink)
                }
            }

            binding.executePendingBindings()

            // Save follows canSave in both directions.
            if (state.canSave) {
                enableSave()
            } else {
                menuSave?.run {
                    isEnabled = false
                    icon?.alpha = 130
                }
            }
        })

        viewModel.navigation.observe(this, EventObserver { event ->
            when (event) {
                is Back -> {
                    onBackPressed()
                }
                is Finish -> {
                    // The caller receives RESULT_OK with the event's result under the "result"
                    // extra.
                    setResult(RESULT_OK, Intent().apply { putExtra("result", event.result) })
                    finish()
                }
            }
        })

        // The chosen button picks the positive or negative action, and a null action dispatches
        // nothing. Errors go to ErrorHandler.
        viewModel.dialogs.observe(this, EventObserver { event ->
            AlertDialogFragment().showDialog(this,
                titleText = event.titleRes,
                message = getString(event.messageRes),
                iconId = event.iconRes ?: -1
            )
                .subscribe({ result ->
                    if (result.isPositive) {
                        event.positiveAction?.also { viewModel.dispatchDialogAction(it) }
                    } else {
                        event.negativeAction?.also { viewModel.dispatchDialogAction(it) }
                    }
                }, ErrorHandler)
                .addTo(disposables)
        })
    }

    private fun addLinkView(link: RegistryLink, focus: Boolean) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because the row is attached to linksContainer as it is inflated, each new row is
        // appended below the existing ones.
        val binding: ItemCreateGiftRegistryLinkBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_create_gift_registry_link,
            this.binding.linksContainer,
            true
        )

        linkViews[link.id] = binding
        binding.linkId = link.id
        binding.viewModel = viewModel

        // Using the link id as the view id lets removeLink find the row, so ids must be unique
        // within the container.
        binding.root.id = link.id

        binding.removeButton.setOnClickListener {
            removeLink(link.id)
        }

        binding.registryLink.onTextChanged {
            viewModel.dispatch(LinkTextChanged(link.id, it))
        }
        binding.registryLink.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.registryLink.setPlaceholderText("")
            }
        }
        binding.registryLink.setPlaceholderText(getString(R.string.registry_link_example))

        if (focus) {
            binding.registryLink.requestEditFocus()
        }
    }

    private fun enableSave() {
        menuSave?.run {
            isEnabled = true
            // A fully opaque icon (255) marks save as enabled, against the dimmed 130 used when it
            // is disabled.
            icon?.alpha = 255
        }
    }

    private fun removeLink(id: Int) {
        linkViews[id]?.registryLink?.disableEditFocus()
        // The row leaves the map and the container before LinkRemoved is dispatched. If the next
        // state still listed this id, the observer would inflate it again.
        linkViews.remove(id)
        binding.linksContainer.findViewById<View>(id)?.also {
            binding.linksContainer.removeView(it)
        }
        viewModel.dispatch(LinkRemoved(id))
    }

}
