/*
 * Shows a confirmation screen after a purchase and fills its description with the date that
 * start() passes in the "EXPIRATION_DATE" extra. It records a Leanplum event each time the screen
 * is created. The continue button and the back key both lead to navigateHome.
 */
package com.talrovo.android.flows.prosuccess

import a4.AppNavigator
import base.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.talrovo.R
import com.talrovo.android.home.HomeActivity
import com.leanplum.Leanplum
import x3.ActivityProSuccessBinding

class ProSuccessActivity : BaseActivity() {

    private lateinit var binding: ActivityProSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_pro_success
        )

        // start() accepts a nullable date, but if the extra is missing or null, requireNotNull
        // throws IllegalArgumentException here, so callers must pass a real date.
        val expirationDate: String = requireNotNull(intent?.getStringExtra("EXPIRATION_DATE"))
        binding.description.text = getString(R.string.pro_success_desc, expirationDate)
        binding.continueButton.setOnClickListener(this::onContinueClicked)

        Leanplum.track("trackInAppPurchases")
    }

    private fun onContinueClicked(v: View) {
        navigateHome()
    }

    private fun navigateHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // TAB_KEY carries the menu item id action_my_events for HomeActivity to read.
        intent.putExtra("TAB_KEY", R.id.action_my_events)
        startActivity(intent)
        AppNavigator.onNavigatedHome()
    }

    /**
     * Back skips the default behaviour and takes the same route as the continue button.
     */
    override fun onBackPressed() {
        navigateHome()
    }

    companion object {

        fun start(context: Context, expirationDate: String?) {
            val intent = Intent(context, ProSuccessActivity::class.java)
            intent.putExtra("EXPIRATION_DATE", expirationDate)
            context.startActivity(intent)
        }
    }
}
