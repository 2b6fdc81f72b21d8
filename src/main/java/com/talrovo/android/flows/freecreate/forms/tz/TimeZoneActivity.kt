/*
 * A screen for picking a time zone, started for result with the current zone, that returns a zone
 * only when the selection changed. The view model's UiState drives the screen: Loading shows the
 * progress bar, Success fills the list and Error hides the bar. The first Success creates the
 * adapter seeded with the passed-in zone, and later ones resubmit data to it. Search text is sent
 * to viewModel.filter and decides whether the clear button is visible. Back and the up arrow both
 * end through finishWithResult, which reads the adapter's selectedTimeZone.
 */
package com.talrovo.android.flows.freecreate.forms.tz

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.models.tz.TimeZone
import com.talrovo.android.widgets.CustomSearchView
import x3.ActivityTimeZoneBinding
import extensions.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SearchWatcherAdapter
import state.UiState
import timezone.TimeZoneAdapter
import timezone.TimeZoneViewModel

class TimeZoneActivity : BaseActivity() {

  private lateinit var binding: ActivityTimeZoneBinding

  private lateinit var timeZoneRecyclerViewAdapter: TimeZoneAdapter

  private val viewModel by viewModel<TimeZoneViewModel>()

  /**
   * The zone is read once, on first use, and the safe cast yields null when the extra is missing
   * or is not a TimeZone.
   */
  private val timeZoneArg by lazy {
    intent.getParcelableExtra<Parcelable>("ARG_TIME_ZONE") as? TimeZone
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(
        this,
        R.layout.activity_time_zone
    )

    setupActionBar()
    setupSearchView()
    observeViewModel()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Every menu item is reported as handled, but only the home item finishes the screen.
    return true.also {
      if (item.itemId == android.R.id.home) {
        finishWithResult()
      }
    }
  }

  /**
   * Back does not call the default handling, so the selection can be set as a result before
   * finishing.
   */
  override fun onBackPressed() {
    finishWithResult()
  }

  private fun setupActionBar() {
    supportActionBar?.apply {
      elevation = 0.0f
      setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back_white)
      setDisplayHomeAsUpEnabled(true)
    }
  }

  private fun setupRecyclerView() {
    binding.timeZoneRecycler.apply {
      // The adapter receives the starting zone, and its reference is kept so finishWithResult can
      // read the selection.
      adapter = TimeZoneAdapter(timeZoneArg)
        .also {
          this@TimeZoneActivity.timeZoneRecyclerViewAdapter = it
        }
      layoutManager = LinearLayoutManager(context)
    }
  }

  private fun setupSearchView() {
    binding.searchView.apply {
      setSearchFieldHint(getString(R.string.search_location_hint))
      setClearButtonVisibility(View.GONE)
      // Each text change shows the clear button only for non-empty text and re-filters the list
      // through the view model.
      setSearchFieldWatcher(SearchWatcherAdapter { s ->
        if (s.isEmpty()) {
          setClearButtonVisibility(View.GONE)
        } else {
          setClearButtonVisibility(View.VISIBLE)
        }
        viewModel.filter(s)
      })
      setBackArrowVisibility(View.GONE)
      setCustomOnClickListener { clickedView ->
        onSearchClearClick(this, clickedView)
      }
    }
  }

  private fun onSearchClearClick(
      searchView: CustomSearchView,
      clickedView: View
  ) {
    // Only the clear button is handled here, and clicks on other views do nothing.
    when (clickedView.id) {
      R.id.clear_button -> searchView.setSearchFieldText(null)
    }
  }

  private fun finishWithResult() {
    // The list has not loaded yet, so nothing can have been selected
    if (!::timeZoneRecyclerViewAdapter.isInitialized) {
      finish()
      return
    }
    val newTz = timeZoneRecyclerViewAdapter.selectedTimeZone
    // Zones are compared by timezoneId. For example, a null argument with a selected zone differs,
    // so RESULT_OK carries ARG_TZ. If both sides are null or the ids are equal, no result is set.
    if (timeZoneArg?.timezoneId != newTz?.timezoneId) {
      val data = Intent().apply {
        putExtra("ARG_TZ", timeZoneRecyclerViewAdapter.selectedTimeZone)
      }
      setResult(Activity.RESULT_OK, data)
    }
    finish()
  }

  private fun observeViewModel() {
    viewModel.state.observe(this) { state ->
      renderState(binding, this, state)
    }
  }

  private fun renderState(
      binding: ActivityTimeZoneBinding,
      activity: TimeZoneActivity,
      state: UiState<List<TimeZone>>
  ) {
    when (state) {
      is UiState.Loading -> binding.timeZoneProgressBar.setVisible(true)
      is UiState.Success -> {
        // The adapter is built only on the first Success, so the list exists only after data
        // arrives and later updates reuse it.
        if (activity.binding.timeZoneRecycler.adapter == null) {
          activity.setupRecyclerView()
        }
        binding.timeZoneProgressBar.setVisible(false)
        activity.timeZoneRecyclerViewAdapter.submitList(state.data)
      }
      is UiState.Error -> binding.timeZoneProgressBar.setVisible(false)
    }
  }

  companion object {

    fun start(
        activity: Activity,
        timeZone: TimeZone?
    ) {
      val intent = Intent(activity, TimeZoneActivity::class.java)
      intent.putExtra("ARG_TIME_ZONE", timeZone)
      // The caller must match request code 5440 in onActivityResult to read ARG_TZ.
      activity.startActivityForResult(intent, 5440)
    }
  }
}
