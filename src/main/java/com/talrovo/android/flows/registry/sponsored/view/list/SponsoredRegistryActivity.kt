/*
 * Shows a sponsored registry list for one event, driven by a view model whose state is observed as
 * LiveData. Launcher.launch packs the event type, id and preview flag into the intent, and lazy
 * properties read them back and pass them to Koin when the view model is built. Each state update
 * switches between the spinner and the list, shows or clears an error snackbar action, and submits
 * the items to the adapter. Tapping an item opens a bottom sheet for its product URL, or shows an
 * info message in preview mode.
 */
package com.talrovo.android.flows.registry.sponsored.view.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.talrovo.R
import com.google.android.material.snackbar.Snackbar
import extensions.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import a8.EviteSnackbar

class SponsoredRegistryActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private var isLoading: Boolean = false

    private val eventType by lazy { intent.getStringExtra(ARG_EVENT_TYPE) }
    private val eventId by lazy { intent.getStringExtra(ARG_EVENT_ID) }
    private val isPreview by lazy { intent.getBooleanExtra(ARG_IS_PREVIEW, false) }

    /**
     * Koin receives the values in the order id, type, preview, so the view model's parameter order
     * must match.
     */
    private val viewModel: SponsoredRegistryViewModel by viewModel {
        parametersOf(eventId, eventType, isPreview)
    }

    private val adapter: SponsoredRegistryAdapter by lazy {
        SponsoredRegistryAdapter(::showBottomSheet)
    }

    /**
     * Lazy so that it binds to recyclerView only after onCreate assigns it. A single instance is
     * kept so that dismiss in onState hides the same indefinite snackbar that showSnackbarAction
     * showed.
     */
    private val snackbar: EviteSnackbar by lazy {
        EviteSnackbar.make(recyclerView, Snackbar.LENGTH_INDEFINITE, EviteSnackbar.Type.ERROR)
    }

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        recyclerView.setVisible(!loading)
        progressBar.setVisible(loading)
    }

    /**
     * In preview mode no sheet opens. Otherwise, an item with a null productUrl is ignored.
     */
    private fun showBottomSheet(item: SponsoredRegistryListItem) {
        if (isPreview) {
            showNotAvailableMessage()
        } else item.productUrl
            ?.let {
                BottomSheetDialog.newInstance(
                    it,
                    eventId,
                    eventType
                )
            }
            ?.show(supportFragmentManager, null)
    }

    private fun showSnackbarAction(@StringRes actionResId: Int) {
        snackbar.setAction(actionResId).show()
    }

    private fun showNotAvailableMessage() {
        EviteSnackbar.make(recyclerView, Snackbar.LENGTH_LONG, EviteSnackbar.Type.INFO)
            .setAction(R.string.action_not_available)
            .show()
    }

    private fun onState(state: SponsoredRegistryState) {
        setLoading(state.isLoading)
        // A non-null resource id shows that action on the error snackbar, and a null one dismisses
        // it, so each state decides on its own whether the error is visible.
        state.actionResId?.let(::showSnackbarAction) ?: snackbar.dismiss()
        adapter.submitList(state.items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sponsored_registry)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Registering before the views are looked up works because LiveData only delivers to a
        // started owner, so onState runs after onCreate has set recyclerView and progressBar.
        observeViewModel()

        recyclerView = ActivityCompat.requireViewById(this, R.id.pampers_list)
        progressBar = ActivityCompat.requireViewById(this, R.id.pampers_progress_bar)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    private fun observeViewModel() {
        viewModel.state.observe(this, ::onState)
    }

    companion object Launcher {
        private const val ARG_EVENT_TYPE = "ARG_EVENT_TYPE"
        private const val ARG_EVENT_ID = "ARG_EVENT_ID"
        private const val ARG_IS_PREVIEW = "ARG_IS_PREVIEW"
        fun launch(context: Context, eventType: String?, eventId: String?, isPreview: Boolean) {
            val intent = Intent(context, SponsoredRegistryActivity::class.java)
                .putExtra(ARG_EVENT_TYPE, eventType)
                .putExtra(ARG_EVENT_ID, eventId)
                .putExtra(ARG_IS_PREVIEW, isPreview)
            context.startActivity(intent)
        }
    }
}
