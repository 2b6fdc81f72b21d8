/*
 * Shows and edits one event's notification settings for a guest, as six email and push toggles
 * bound to the view model's state. onCreate loads the event named by the "event_id" extra, binds
 * the layout, and then observes both state and options. Each toggle change goes back to the view
 * model as a NotificationType update. When options arrive, they are saved at once if the
 * notification permission is held or not asked for. Otherwise the permission is requested, and
 * saving waits for onRequestPermissionsResult.
 */
package com.talrovo.android.flows.invitation.more.settings

import base.BaseActivity
import a8.EviteSnackbar
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import utils.NonNullObserver
import com.talrovo.R
import com.talrovo.android.models.v3.event.guests.NotificationOptions
import com.google.android.material.snackbar.Snackbar
import org.koin.core.parameter.parametersOf
import k7.PermissionManager
import m5.NotificationSettingsViewModel
import m5.NotificationType
import org.koin.java.KoinJavaComponent
import x3.InvitationEventSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuestNtfSettingsActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    private val permissionManager: PermissionManager by KoinJavaComponent.inject(PermissionManager::class.java)
    /**
     * The view model is keyed by the "event_id" extra that start puts on the intent.
     * getStringExtra yields null if the activity is opened some other way.
     */
    private val viewModel: NotificationSettingsViewModel by viewModel(
        clazz = NotificationSettingsViewModel::class,
    ) { parametersOf(intent.getStringExtra("event_id")) }
    private lateinit var binding: InvitationEventSettingsBinding

    /**
     * Lazy because binding is only assigned in onCreate. Reading this list earlier would throw on
     * the uninitialized lateinit.
     */
    private val buttons by lazy {
        listOf(
            binding.notifyActivity,
            binding.notifyActivityPush,
            binding.notifyMyActivity,
            binding.notifyMyActivityPush,
            binding.notifyRsvp,
            binding.notifyRsvpPush
        )
    }

    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun setButtonListeners() {
        buttons.forEach {
            it.setOnCheckedChangeListener(this)
        }
    }

    private fun clearButtonListeners() {
        buttons.forEach {
            it.setOnCheckedChangeListener(null)
        }
    }

    private fun bindListeners() {
        // Listeners are detached before binding and reattached after executePendingBindings, which
        // applies the new state synchronously. Without this, setting checked values from the model
        // would fire onCheckedChanged and send them back as user updates.
        viewModel.state().observe(this, NonNullObserver {
            clearButtonListeners()
            binding.state = it
            binding.executePendingBindings()
            setButtonListeners()
        })

        // The touch listeners return false, so the touch still reaches the view. They only add a
        // notice when the switch is currently not clickable.
        binding.notifyMyActivity?.setOnTouchListener { view, event ->
            if (!binding.notifyMyActivity.isClickable) {
                showNotice(getString(R.string.guest_notification_settings_notice_1))
            }
            false
        }
        binding.notifyMyActivityPush?.setOnTouchListener { view, event ->
            if (!binding.notifyMyActivityPush.isClickable) {
                showNotice(getString(R.string.guest_notification_settings_notice_2))
            }
            false
        }
    }

    private fun handleOptions(options: NotificationOptions) {
        // If the permission is already granted, the options are saved immediately. If not, a
        // request is made only when the options ask for it; otherwise they are saved without the
        // permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            permissionManager.onPermissionGranted()
            viewModel.saveOptions(options)
        } else {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            if (options.showPushNotificationsPermission) {
                ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    PERMISSION_REQUEST_CODE
                )
            } else {
                viewModel.saveOptions(options)
            }
        }
    }

    private fun showNotice(message: String) {
        EviteSnackbar.make(binding.root, Snackbar.LENGTH_LONG, EviteSnackbar.Type.INFO)
            .setMessage(message)
            .show()
    }

    /**
     * Maps each toggle's id to its type. A view with any other id, or a null view, updates
     * nothing.
     */
    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        if (v == null) return
        val type = when (v.id) {
            R.id.notifyActivity -> NotificationType.ALL_ACTIVITY_EMAIL
            R.id.notifyActivityPush -> NotificationType.ALL_ACTIVITY_PUSH
            R.id.notifyMyActivity -> NotificationType.MY_ACTIVITY_EMAIL
            R.id.notifyMyActivityPush -> NotificationType.MY_ACTIVITY_PUSH
            R.id.notifyRsvp -> NotificationType.GUESTS_RSVP_EMAIL
            R.id.notifyRsvpPush -> NotificationType.GUESTS_RSVP_PUSH
            else -> null
        }
        if (type != null) {
            viewModel.updateNotification(type, isChecked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading before the observers are attached is fine, because LiveData hands the latest
        // value to an observer when it subscribes.
        viewModel.load()
        binding = DataBindingUtil.setContentView(this, R.layout.invitation_event_settings)
        val toolbar = findViewById<Toolbar>(R.id.simpleToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        bindListeners()

        // This is registered after bindListeners, so binding is already set when handleOptions
        // runs.
        viewModel.options.observe(this, Observer { handleOptions(it) })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is requested, so only the first result is checked. If it is
            // denied, nothing is saved.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionManager.onPermissionGranted()
                viewModel.saveOptions(viewModel.options.value)
            }
        }
    }

    companion object {
        /**
         * The request code ties the request made in handleOptions to the check in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 12
        fun start(context: Context?, eventId: String) {
            // A null context starts nothing.
            context?.run {
                context.startActivity(
                        Intent(context, GuestNtfSettingsActivity::class.java)
                                .putExtra("event_id", eventId)
                )
            }

        }
    }
}
