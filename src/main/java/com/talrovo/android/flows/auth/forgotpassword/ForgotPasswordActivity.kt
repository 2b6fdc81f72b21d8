/*
 * Screen where a user requests a password reset. It binds the view model's form to the layout and
 * may prefill the e-mail from the launching intent. Each button tap calls resetPassword and
 * observes its result. A true result returns result code 2 and closes the screen. Any other result
 * shows a snackbar and reports the failure to the view model.
 */
package com.talrovo.android.flows.auth.forgotpassword

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import base.BaseActivity
import com.talrovo.R
import com.google.android.material.snackbar.Snackbar
import x3.ActivityForgotPasswordBinding
import viewmodels.ForgotPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordActivity : BaseActivity() {

    private val viewModel: ForgotPasswordViewModel by viewModel()
    private lateinit var binding: ActivityForgotPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_forgot_password
        )
        // setEmail below acts on this same form object.
        binding.setForm(viewModel.form)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Prefill the e-mail passed in by the caller
        intent.extras?.getString("email", "")?.also {
            // A blank e-mail is skipped, so the form keeps its own value.
            if (it.isNotBlank()) {
                viewModel.form.setEmail(it)
            }
        }

        setupClickListener()
    }

    private fun setupClickListener() {
        binding.resetButton.setOnClickListener {
            onResetClick()
        }
    }

    fun onResetClick() {
        // Each tap adds a new observer tied to this activity's lifecycle.
        viewModel.resetPassword().observe(this, Observer {
            handleResetResult(it)
        })
    }

    private fun handleResetResult(success: Boolean?) {
        // Null counts as failure, since only true passes.
        if (true == success) {
            setResult(2)
            finish()
        } else {
            Snackbar
                .make(binding.toolbar, R.string.reset_password_fail, Snackbar.LENGTH_LONG)
                .show()

            viewModel.onResetFailed()
        }
    }

    /**
     * The toolbar's up arrow acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object
}
