/*
 * Edits an event's Options, taken from the "ADDITIONAL_OPTIONS_EXTRA" extra or from
 * StaticFieldValue.currentEvent() when that extra is missing. The options are loaded into a
 * Koin-provided view model whose viewState is bound to the layout. Switch clicks write straight
 * into viewState.options, and the save button delegates to viewState.save(). Back press hands the
 * edited options to the caller under the same extra key with RESULT_OK. The toolbar's up arrow
 * calls finish() directly, so that path sets no result.
 */
package com.talrovo.android.invitation.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.Switch
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import viewmodel.AdditionalOptionsViewModel
import staticvalues.StaticFieldValue
import com.talrovo.android.di.getKoinViewModel
import com.talrovo.R
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.Options
import x3.ActivityAdditionalOptionsBinding
import util.TouchEventHandler

class AdditionalOptionsActivity : BaseActivity() {
    private lateinit var viewModel: AdditionalOptionsViewModel

    private lateinit var binding: ActivityAdditionalOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_additional_options)

        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back_white)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            onNavigateUpClicked(it)
        }

        // as? gives null both when the extra is missing and when it holds another type; either way
        // the current event's options are loaded instead.
        val options = intent.getSerializableExtra("ADDITIONAL_OPTIONS_EXTRA") as? Options

        viewModel = getKoinViewModel()
        viewModel.loadOptions(options ?: StaticFieldValue.currentEvent().options)
        binding.setViewState(viewModel.viewState)

        setupListeners()

        getAnalyticsConsumer().accept(AnalyticsEvent.Webpath("/create/options", "AdditionalOptionsActivity"))
    }

    private fun onNavigateUpClicked(view: View) {
        finish()
    }

    private fun onAllowGuestNumberChanged(view: View) {
        // The click listener runs after the switch has toggled, so isChecked is the new state; a
        // non-Switch view would store null.
        viewModel.viewState.options.mEventOptionAllowGuestNumber = (view as? Switch)?.isChecked
    }

    private fun onPrivateGuestlistChanged(view: View) {
        viewModel.viewState.options.mEventOptionPrivateGuestlist = (view as? Switch)?.isChecked
    }

    private fun onSaveClicked(view: View) {
        viewModel.viewState.save()
    }

    fun setupListeners() {
        binding.allowGuestNumberSwitch.setOnClickListener(this::onAllowGuestNumberChanged)
        binding.privateGuestlistSwitch.setOnClickListener(this::onPrivateGuestlistChanged)
        findViewById<Button>(R.id.saveButton).setOnClickListener(this::onSaveClicked)
    }

    /**
     * Every touch passes through TouchEventHandler before normal dispatch; its return value is
     * ignored, so it cannot consume events.
     */
    public override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        TouchEventHandler.onDispatchTouchEvent(this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        val vm = viewModel.viewState
        // Leaves the screen only while the current options are valid
        if (vm.isValid()) {
            // The key used for input also carries the edited options back to the caller.
            val resultIntent = Intent().putExtra("ADDITIONAL_OPTIONS_EXTRA", vm.options)
            setResult(Activity.RESULT_OK, resultIntent)
            super.onBackPressed()
        }
    }
}
