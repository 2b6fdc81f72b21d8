/*
 * Screen that edits the sponsored registry setting for one event type through data binding to
 * SponsoredRegistryViewModel. The start method puts the event type and the starting enabled flag
 * into the intent, and the lazy properties read them back to build the view model with
 * parametersOf. Each event from the view model either shows an indefinite error snackbar or
 * dismisses it. Pressing back returns the view model's current enabled flag as the activity
 * result.
 */
package com.talrovo.android.flows.registry.sponsored.view.create

import base.BaseActivity
import a8.EviteSnackbar

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil

import com.talrovo.R
import com.google.android.material.snackbar.Snackbar

import x3.ActivityCreateSponsoredRegistryBinding

import common.MissingArgumentException

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import registry.SponsoredRegistryEvent
import registry.SponsoredRegistryViewModel

class CreateSponsoredRegistryActivity : BaseActivity() {

    /**
     * This extra is required: if it is missing, MissingArgumentException is thrown the first time
     * the view model is built.
     */
    private val eventType by lazy {
        intent.getStringExtra(ARG_EVENT_TYPE) ?: throw MissingArgumentException(ARG_EVENT_TYPE)
    }

    /**
     * Defaults to true when the caller left the extra out.
     */
    private val isEnabled by lazy {
        intent.getBooleanExtra(ARG_IS_ENABLED, true)
    }

    private val viewModel: SponsoredRegistryViewModel by viewModel {
        parametersOf(isEnabled, eventType)
    }

    private lateinit var binding: ActivityCreateSponsoredRegistryBinding

    /**
     * Lazy because binding is only assigned in onCreate, and touching the lateinit field earlier
     * would throw.
     */
    private val snackbar: EviteSnackbar by lazy {
        EviteSnackbar.make(binding.root, Snackbar.LENGTH_INDEFINITE, EviteSnackbar.Type.ERROR)
    }

    companion object Launcher {
        private const val ARG_EVENT_TYPE = "ARG_EVENT_TYPE"
        private const val ARG_IS_ENABLED = "ARG_IS_ENABLED"
        private const val RESULT_IS_ENABLED = "RESULT_IS_ENABLED"
        private const val CREATE_SPONSORED_REGISTRY_REQUEST_CODE = 3453

        fun start(activity: Activity, isEnabled: Boolean, eventType: String) {
            val intent = Intent(activity, CreateSponsoredRegistryActivity::class.java)
            intent.putExtra(ARG_EVENT_TYPE, eventType)
            intent.putExtra(ARG_IS_ENABLED, isEnabled)
            // The caller gets the result in onActivityResult under request code 3453.
            activity.startActivityForResult(intent, CREATE_SPONSORED_REGISTRY_REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_sponsored_registry)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.events.observe(this) { event ->
            handleResult(event)
        }
    }

    private fun showMessage(@StringRes messageId: Int) {
        snackbar.setMessage(messageId).show()
    }

    // Shows the error message when the event carries one, otherwise hides the snackbar.
    private fun handleResult(data: SponsoredRegistryEvent) {
        data.errorMessageId?.let {
            showMessage(it)
        } ?: run {
            snackbar.dismiss()
        }
    }

    override fun onBackPressed() {
        val data = Intent()
        // Sends the view model's flag at the moment back is pressed, not the value passed in,
        // always with RESULT_OK.
        data.putExtra(RESULT_IS_ENABLED, viewModel.isEnabled)
        setResult(RESULT_OK, data)
        super.onBackPressed()
    }
}
