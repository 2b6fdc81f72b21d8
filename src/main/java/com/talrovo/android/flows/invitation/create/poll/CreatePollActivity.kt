/*
 * Hosts the screen for creating or editing a poll, turning every click and text edit into an
 * action on the view model and redrawing from the state it publishes. Option rows are inflated one
 * per option id and tracked in a map, with each row's root view given that same id. Because of
 * this, the map, the container's children and the state's option keys can be matched up when rows
 * are added or removed. One-shot effects from the view model either show a confirmation dialog or
 * end the activity with result extras for the caller.
 */
package com.talrovo.android.flows.invitation.create.poll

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
import x3.ActivityCreatePollBinding
import x3.ItemCreatePollOptionBinding
import dialogs.AlertDialogFragment
import common.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pollmodel.CreatePollAction
import pollmodel.CreatePollViewModel
import pollmodel.PollEffect
import pollmodel.PollOption
import pollmodel.PollState
import pollmodel.UnsavedPoll
import util.afterTextChanged
import extensions.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CreatePollActivity : BaseActivity() {

  companion object {
    /**
     * Does nothing when activity is null. The three extra keys must match the ones read when the
     * view model is built below.
     */
    fun start(
      activity: Activity?,
      eventId: String?,
      pollId: String?,
      unsavedPoll: UnsavedPoll?,
      requestCode: Int
    ) {
      val intent = Intent(activity, CreatePollActivity::class.java).apply {
        putExtra("eventId", eventId)
        putExtra("pollId", pollId)
        putExtra("unsavedPoll", unsavedPoll)
      }
      activity?.startActivityForResult(intent, requestCode)
    }
  }

  /**
   * Built lazily from the launching intent's extras, passed in the order eventId, pollId,
   * unsavedPoll; any of them may be null.
   */
  private val viewModel: CreatePollViewModel by viewModel {
    parametersOf(
      intent.getStringExtra("eventId"),
      intent.getStringExtra("pollId"),
      intent.getParcelableExtra<UnsavedPoll>("unsavedPoll")
    )
  }
  private lateinit var binding: ActivityCreatePollBinding
  /**
   * Keyed by option id, so it must stay in step with the views in optionContainer.
   */
  private val optionBindings = mutableMapOf<Int, ItemCreatePollOptionBinding>()
  /**
   * Stays null until the menu is inflated, so state rendered earlier cannot enable it.
   */
  private var saveMenuItem: MenuItem? = null
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_create_poll)
    binding.viewModel = viewModel
    bindListeners()
    observeState()
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.save_check_menu, menu)
    saveMenuItem = menu?.findItem(R.id.action_save)
    // Starts dimmed and disabled (alpha 130 of 255). It is re-enabled here if state already allows
    // saving, since renderState may have run before the menu existed.
    saveMenuItem?.isEnabled = false
    saveMenuItem?.icon?.alpha = 130
    if (viewModel.state().value?.canSave == true) {
      enableSaveItem()
    }
    return true
  }

  override fun onDestroy() {
    // Cancels any pending dialog subscription from savePoll.
    disposables.dispose()
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    // Closing goes through the view model instead of finishing directly; the activity only
    // finishes on a Finished effect.
    android.R.id.home -> {
      viewModel.dispatch(CreatePollAction.BackClicked)
      true
    }
    R.id.action_save -> {
      viewModel.dispatch(CreatePollAction.SaveClicked)
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  private fun observeState() {
    viewModel.state().observe(this) { state -> renderState(state) }
    viewModel.effects().observe(this, EventObserver<PollEffect> { effect ->
      when (effect) {
        is PollEffect.SavePoll -> savePoll(effect)
        is PollEffect.Finished -> finishWithResult(effect)
      }
    })
  }

  /**
   * Stale ids are collected into a new list before removeOption runs, so the map is never changed
   * while it is being iterated. Known ids only rebind, while unknown ids get a new row that takes
   * focus if focusLastOption is set.
   */
  private fun renderState(state: PollState) {
    // Drop option views whose ids are no longer part of the state
    optionBindings.keys
      .filterNot { id -> state.options.containsKey(id) }
      .forEach(::removeOption)
    state.options.forEach { (id, option) ->
      if (optionBindings.containsKey(id)) {
        optionBindings[id]?.executePendingBindings()
      } else {
        addOptionView(option, state.focusLastOption)
      }
    }
    binding.executePendingBindings()
    // Only ever enables the save item, never disables it.
    if (state.canSave) {
      enableSaveItem()
    }
  }

  private fun bindListeners() {
    binding.questionButton.setOnClickListener { viewModel.dispatch(CreatePollAction.QuestionClicked) }
    binding.pollQuestion.afterTextChanged { viewModel.dispatch(CreatePollAction.QuestionChanged(it)) }
    binding.addOptionButton.setOnClickListener { viewModel.dispatch(CreatePollAction.AddOptionClicked) }
    binding.deleteButton.setOnClickListener { viewModel.dispatch(CreatePollAction.DeleteClicked) }
  }

  private fun addOptionView(option: PollOption, focus: Boolean) {
    val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val itemBinding: ItemCreatePollOptionBinding = DataBindingUtil.inflate(
      layoutInflater,
      R.layout.item_create_poll_option,
      binding.optionContainer,
      true
    )
    // The root view id is set to the option id so removeOption can find the row again with
    // findViewById.
    optionBindings[option.id] = itemBinding
    itemBinding.optionId = option.id
    itemBinding.viewModel = viewModel
    itemBinding.root.id = option.id
    itemBinding.removeOptionButton.setOnClickListener { removeOption(option.id) }
    itemBinding.pollOption.afterTextChanged { text ->
      viewModel.dispatch(CreatePollAction.OptionTextChanged(option.id, text))
    }
    if (focus) {
      itemBinding.pollOption.requestEditFocus()
    }
    // The row is appended at the end of the container, so hints are renumbered after every
    // addition.
    refreshOptionHints()
  }

  private fun removeOption(id: Int) {
    // Edit focus is dropped before the row is detached from the container.
    optionBindings[id]?.pollOption?.disableEditFocus()
    optionBindings.remove(id)
    val view = binding.optionContainer.findViewById<View>(id)
    if (view != null) {
      binding.optionContainer.removeView(view)
    }
    // The removal is sent whether or not a matching view was found.
    viewModel.dispatch(CreatePollAction.OptionRemoved(id))
    refreshOptionHints()
  }

  private fun savePoll(effect: PollEffect.SavePoll) {
    // A null icon resource is passed as -1. A positive answer reports successError and any other
    // answer reports failureError, each only when it is non-null.
    val disposable = AlertDialogFragment()
      .showDialog(this, effect.titleRes, message = effect.message, iconId = effect.iconRes ?: -1)
      .subscribe(
        { result ->
          if (result.isPositive) {
            effect.successError?.let { error -> viewModel.dispatch(CreatePollAction.ErrorReceived(error)) }
          } else {
            effect.failureError?.let { error -> viewModel.dispatch(CreatePollAction.ErrorReceived(error)) }
          }
        },
        ErrorHandler
      )
    // Tracked so the subscription ends in onDestroy.
    disposable.addTo(disposables)
  }

  private fun finishWithResult(effect: PollEffect.Finished) {
    val returnIntent = Intent().apply {
      putExtra("unsavedPollResult", effect.unsavedPoll)
      putExtra("pollQuestionResult", effect.question)
      putExtra("pollDeletedResult", effect.deleted)
    }
    // Always RESULT_OK, including when the poll was deleted; the caller reads pollDeletedResult to
    // tell these cases apart.
    setResult(Activity.RESULT_OK, returnIntent)
    finish()
  }

  // Numbers the option hints by their position in the container
  private fun refreshOptionHints() {
    // Index is zero-based, so hints are numbered 1..n. After the middle of three rows is removed,
    // the remaining rows get 1 and 2.
    binding.optionContainer.children.forEachIndexed { index, view ->
      view.findViewById<EviteEditText>(R.id.poll_option)?.hint = getString(R.string.poll_option_hint, index + 1)
    }
  }

  private fun enableSaveItem() {
    saveMenuItem?.let {
      it.isEnabled = true
      // Full opacity, undoing the 130 alpha set when the menu was created.
      it.icon?.alpha = 255
    }
  }
}
