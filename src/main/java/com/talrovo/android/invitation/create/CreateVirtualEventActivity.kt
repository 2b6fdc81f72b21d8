/*
 * Lets the user pick a video chat type and link for an event and returns the choice to the
 * launching fragment. start() packs the type, link, save-mode flag and event id into the Intent.
 * onCreate hands these to the view model and observes its save presses and video chat state. The
 * result carries VIDEO_CHAT_TYPE and VIDEO_CHAT_LINK from the current videoChatState and is set
 * with RESULT_OK only while isLinkValid() holds. An invalid link shows an alert and keeps the
 * screen open.
 */
package com.talrovo.android.invitation.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import base.BaseActivity
import dialogs.AlertDialogFragment
import viewmodel.CreateVirtualEventViewModel
import viewmodel.VideoChatState
import extensions.showKeyboard
import extensions.subscribeErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.talrovo.R
import x3.ActivityCreateVirtualEventBinding

class CreateVirtualEventActivity: BaseActivity() {

    companion object {
        /**
         * The result returns to the fragment's onActivityResult with requestCode. saveOption
         * switches the screen into save mode, which shows a close icon and makes back cancel.
         */
        fun start(fragment: Fragment, chatType: String, chatLink: String, saveOption: Boolean, requestCode: Int, eventId: String) {
            val intent = Intent(fragment.context, CreateVirtualEventActivity::class.java).apply {
                putExtra("VIDEO_CHAT_TYPE", chatType)
                putExtra("VIDEO_CHAT_LINK", chatLink)
                putExtra("TOOLBAR_SAVE_OPT", saveOption)
                putExtra("eventId", eventId)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
    private val viewModel: CreateVirtualEventViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: ActivityCreateVirtualEventBinding
    /**
     * True when launched with TOOLBAR_SAVE_OPT; back then cancels, and only the save button can
     * return a result.
     */
    private var saveOptionEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_virtual_event)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        // A missing extra yields false; the !! only undoes the safe call on intent.
        saveOptionEnabled = intent?.getBooleanExtra("TOOLBAR_SAVE_OPT", false)!!
        if(saveOptionEnabled) {
            val toolbar = binding.toolbar
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.virtual_event)
            setDisplayHomeAsUpEnabled(true)
        }

        // Both extras are required, and a missing link or type throws here, while a missing
        // eventId is passed on as null.
        val videoChatLink = intent?.getStringExtra("VIDEO_CHAT_LINK")!!
        val videoChatType = intent?.getStringExtra("VIDEO_CHAT_TYPE")!!
        viewModel.initialize(videoChatLink, videoChatType, saveOptionEnabled, intent?.getStringExtra("eventId"))
        viewModel.saveButtonPressed.observe(this, Observer(this::onSaveButtonPressed))
        viewModel.videoChatState.observe(this, ::onVideoChatStateChanged)
    }

    /**
     * Only true emissions act. A valid link sets RESULT_OK data and closes through
     * super.onBackPressed(), which skips this class's override so its cancel branch doesn't run.
     */
    private fun onSaveButtonPressed(doneClicked: Boolean) {
        if(doneClicked) {
            if(viewModel.isLinkValid()){
                setVideoChatResult()
                super.onBackPressed()
            }else
                showCustomLinkError()
        }
    }

    /**
     * Only the custom-link state enables the field, focuses it and opens the keyboard; other
     * states leave the field as it is.
     */
    private fun onVideoChatStateChanged(videoChatState: VideoChatState) {
        if(videoChatState.isCustomLink) {
            binding.customLinkEditText.apply {
                isEnabled = true
                requestEditFocus()
                binding.customLinkEditText.showKeyboard()
            }
        }
    }

    /**
     * Type and link are null if videoChatState holds no value yet, and are then stored as null
     * extras.
     */
    private fun setVideoChatResult() {
        val data = Intent().apply {
            putExtra("VIDEO_CHAT_TYPE", viewModel.videoChatState.value?.type)
            putExtra("VIDEO_CHAT_LINK", viewModel.videoChatState.value?.link)
        }

        setResult(Activity.RESULT_OK, data)
    }

    /**
     * When the dialog emits, pending bindings are flushed and every subscription in disposables is
     * cleared, including this one. Errors go to subscribeErrorHandler.
     */
    private fun showCustomLinkError() {
        AlertDialogFragment()
                .showDialog(this, -1, R.string.ok, -1, resources.getString(R.string.virtual_event_custom_link_error))
                .subscribe({
                    binding.executePendingBindings()
                    disposables.clear()
                }, { subscribeErrorHandler(it) })
                .let { disposables += it }
    }

    /**
     * In save mode, back always cancels without data. Otherwise it returns the current type and
     * link as a save would, or shows the link error and stays open when the link is invalid.
     */
    override fun onBackPressed() {
        val data = Intent().apply {
            putExtra("VIDEO_CHAT_TYPE", viewModel.videoChatState.value?.type)
            putExtra("VIDEO_CHAT_LINK", viewModel.videoChatState.value?.link)
        }

        if(saveOptionEnabled)
            setResult(Activity.RESULT_CANCELED)
        else {
            if(viewModel.isLinkValid()) {
                setResult(Activity.RESULT_OK, data)
            }else {
                showCustomLinkError()
                return
            }
        }

        super.onBackPressed()
    }
}
