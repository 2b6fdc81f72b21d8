/*
 * Lets the user edit a host message passed in through the "host_message" extra and hands the text
 * back to the caller as an activity result. The starting text is kept so that exiting by the back
 * arrow or system back can compare it with the field. A change brings up a confirmation dialog;
 * otherwise the text is returned with RESULT_OK and the screen closes. Done always returns the
 * text without asking.
 */
package com.talrovo.android.invitation.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.talrovo.R
import x3.ActivityHostMessageBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import dialogs.AlertDialogFragment

class HostMessageActivity : BaseActivity() {

    companion object {}

    lateinit var binding: ActivityHostMessageBinding

    /**
     * Text as first shown; a missing extra becomes an empty string, so the comparisons below never
     * see null.
     */
    private lateinit var originalMessage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_host_message)
        setupViews()
    }

    private fun setupViews() {
        originalMessage = intent.getStringExtra("host_message").orEmpty()
        binding.etHostMessage.setText(originalMessage)
        binding.ibBack.setOnClickListener { handleExit() }
        binding.btDone.setOnClickListener { saveAndFinish() }
    }

    private fun handleExit() {
        if (hasUnsavedChanges()) {
            showCancelConfirmation()
        } else {
            saveAndFinish()
        }
    }

    /**
     * A blank starting message counts as changed once the field has non-blank text; otherwise a
     * field cleared to blank is not a change, so "Hi" to "" gives false, while "Hi" to "Hey" gives
     * true.
     */
    private fun hasUnsavedChanges(): Boolean {
        val currentText = binding.etHostMessage.text
        return when {
            originalMessage.isBlank() -> !currentText.isNullOrBlank()
            currentText == null || currentText.isBlank() -> false
            originalMessage == currentText.toString() -> false
            else -> true
        }
    }

    private fun saveAndFinish() {
        returnMessageResult()
        finish()
    }

    private fun showCancelConfirmation(
        positiveCallback: () -> Unit = {},
        negativeCallback: () -> Unit = {}
    ) {
        // Holds only this dialog's subscription and is disposed from inside the result handler as
        // the screen finishes.
        val compositeDisposable = CompositeDisposable()
        val dialog = AlertDialogFragment()
            .showDialog(
                this,
                R.string.cancel_changes,
                R.string.keep,
                R.string.global_cancel,
                resources.getString(R.string.cancel_changes_are_you_sure)
            )
            .subscribe(
                { result ->
                    if (result.isPositive) {
                        // A positive answer still returns the edited text with RESULT_OK; any
                        // other answer reports RESULT_CANCELED with the intent this screen was
                        // started with.
                        returnMessageResult()
                        positiveCallback()
                    } else {
                        setResult(Activity.RESULT_CANCELED, intent)
                        negativeCallback()
                    }
                    finish()
                    compositeDisposable.dispose()
                },
                ::ignoreError
            )
        compositeDisposable += dialog
    }

    private fun returnMessageResult() {
        val intent = Intent()
        intent.putExtra("host_message", binding.etHostMessage.text.toString())
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Dialog stream errors are dropped, so nothing finishes the screen in that case.
     */
    private fun ignoreError(ignored: Throwable) {
    }

    override fun onBackPressed() {
        handleExit()
    }
}
