/*
 * Lets the user confirm or decline a cohost role for one event. onCreate requires the "eventId"
 * extra and hands it and any push data to CoHostViewModel. It then clears the repository's copy of
 * the event and subscribes for fresh EventData, which it keeps in eventData. The buttons call
 * confirm or decline, and the view model answers through LiveData. Loading shows or hides a
 * progress dialog, a failure shows a toast and closes the screen, and a result state navigates
 * home. onDestroy drops the subscription and any open dialog.
 */
package com.talrovo.android.cohost

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import a4.AppInitializer
import extensions.ErrorHandler
import extensions.showToast
import c8.EventFilter
import com.talrovo.R
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.EventData
import com.talrovo.android.viewmodels.EventListViewModel
import com.talrovo.android.repositories.EventRepository
import base.BaseViewModelActivity
import u3.CoHostResult
import u3.CoHostViewModel
import x3.ActivityCohostConfirmBinding
import common.EventObserver
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CoHostConfirmationActivity : BaseViewModelActivity() {

    private val viewModel: CoHostViewModel by viewModel()

    private val eventRepository: EventRepository by inject()

    private lateinit var binding: ActivityCohostConfirmBinding

    private lateinit var eventListViewModel: EventListViewModel

    private var progressDialog: ProgressDialog? = null

    /**
     * Readable from outside but set only here, from the same extra as the required local id.
     */
    var eventId: String? = null
        private set

    /**
     * Stays null until the repository emits, so a Success that arrives earlier finishes without
     * opening the overview.
     */
    private var eventData: EventData? = null

    private var eventDataDisposable: Disposable? = null

    fun setEventData(eventData: EventData?) {
        this.eventData = eventData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.init()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cohost_confirm)
        binding.lifecycleOwner = this
        binding.loading = viewModel.loading
        viewModel.setPushData(intent.getParcelableExtra("pushData"))
        // The !! throws if the extra is absent, which makes this extra a precondition for starting
        // the screen.
        val eventId = intent.getStringExtra("eventId")!!
        viewModel.initialize(eventId)
        // Must be assigned before the event is loaded below.
        this.eventId = intent.getStringExtra("eventId")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_x)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupClickListeners()
        // Drops this event's cached copy, so the answer is given on fresh data.
        eventRepository.clearEvent(eventId)
        AppInitializer.init()
        // Used only to build the overview passed to HomeActivity on success.
        eventListViewModel = getViewModel { parametersOf(EventFilter.Status.UPCOMING) }
        viewModel.statusUpdateFailures.observe(this) {
            // Duration 0 is Toast.LENGTH_SHORT, and the screen closes after any reported failure.
            showToast("Unable to update cohost status at this time. Please try again.", 0)
            finish()
        }
        viewModel.states.observe(this, EventObserver { handleState(it) })
        viewModel.loading.observe(this) {
            if (it.isLoading) {
                showProgress()
            } else {
                dismissProgress()
            }
        }
        // The required read above means this block runs whenever onCreate gets this far.
        this.eventId?.let {
            eventDataDisposable = eventRepository.getEventData(it)
                    .subscribe(
                            { eventData: EventData -> setEventData(eventData) },
                            ErrorHandler
                    )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops setEventData from being called after destruction.
        eventDataDisposable?.dispose()
        dismissProgress()
    }

    private fun handleState(state: CoHostResult) {
        when (state) {
            is CoHostResult.Success -> {
                // The overview extra is built from the loaded event and the current user id, so
                // the home screen can open this event's overview.
                eventData?.let {
                    val intent = Intent(baseContext, HomeActivity::class.java)
                    intent.putExtra("event_overview", eventListViewModel.overviewFor(it, viewModel.getUserId()))
                    intent.putExtra("EXTRA_LOAD_EVENT_OVERVIEW_FROM_SUMMARY", true)
                    startActivity(intent)
                }
                // Runs whether or not event data arrived, so the screen always closes on success.
                finish()
            }
            is CoHostResult.Cancelled -> {
                // Unlike Success, this branch leaves this activity open beneath home.
                HomeActivity.launch(this)
            }
            else -> Unit
        }
    }

    private fun showProgress() {
        // Indeterminate and not cancelable, so it closes only when loading reports false or in
        // onDestroy.
        progressDialog = ProgressDialog.show(this, "Loading", "Loading", true, false)
    }

    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener { viewModel.confirm() }
        binding.declineButton.setOnClickListener { viewModel.decline() }
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
        // Clearing the reference makes a second dismissProgress a no-op.
        progressDialog = null
    }

    override fun onBackPressed() {
        // super is not called, so Back opens home instead of just closing this screen.
        HomeActivity.launch(this)
    }

    companion object {
        /**
         * Only the event id is supplied, so setPushData receives null when the screen starts this
         * way.
         */
        fun start(context: Context, eventId: String) {
            val intent = Intent(context, CoHostConfirmationActivity::class.java)
            intent.putExtra("eventId", eventId)
            context.startActivity(intent)
        }
    }
}
