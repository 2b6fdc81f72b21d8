/*
 * Shows the comments on one photo of an event and lets the user page through, refresh, post, edit
 * and delete them. The eventId and photoId extras set by start are passed to the Koin view model.
 * Every user action goes to viewModel.onEvent as a UiEvent, and the view model answers in two
 * ways: state, whose comment lists go to the adapter, and one-shot NavigationEvent values that
 * open screens, dialogs, snackbars or the editor, or close the activity. A single input field
 * handles both posting and editing: resetInput installs the send handler and showEditor swaps in
 * the edit handler.
 */
package com.talrovo.android.flows.invitation.posts.photos.comments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.invitation.rsvp.RsvpActivity
import com.talrovo.android.widgets.EviteEditText
import common.EventObserver
import common.MissingArgumentException
import x3.ActivityPhotoCommentsBinding
import extensions.StateObserver
import extensions.hideKeyboard
import extensions.showKeyboard
import extensions.subscribeWithErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import photocomments.NavigationEvent
import photocomments.PhotoCommentsViewModel
import photocomments.UiEvent
import dialogs.AlertDialogFragment
import a8.EviteSnackbar

class PhotoCommentsActivity : BaseActivity() {

    /**
     * Read on first access. If the extra is absent, MissingArgumentException is thrown at that
     * moment, which is when the view model is created in onCreate.
     */
    private val eventId by lazy {
        intent.getStringExtra("eventId")
                ?: throw MissingArgumentException("eventId")
    }

    private val photoId by lazy {
        intent.getStringExtra("photoId")
                ?: throw MissingArgumentException("photoId")
    }

    /**
     * Resolved lazily. parametersOf passes eventId then photoId, so the first access reads both
     * extras.
     */
    private val viewModel: PhotoCommentsViewModel by viewModel {
        parametersOf(eventId, photoId)
    }

    /**
     * Holds the delete-dialog subscriptions so onDestroy can dispose any still pending.
     */
    private val disposables = CompositeDisposable()

    private lateinit var binding: ActivityPhotoCommentsBinding

    /**
     * Null until setupRecycler installs a CommentsAdapter, or if the list holds another adapter
     * type.
     */
    private val adapter: CommentsAdapter?
        get() = binding.commentsList.adapter as? CommentsAdapter

    companion object {
        /**
         * Does nothing when activity is null. The caller gets its result under requestCode, with
         * photoId stored as "postId" by setResultAndFinish.
         */
        fun start(activity: Activity?, eventId: String, photoId: String, requestCode: Int) {
            activity?.startActivityForResult(Intent(activity, PhotoCommentsActivity::class.java).apply {
                putExtra("eventId", eventId)
                putExtra("photoId", photoId)
            }, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the setup calls below, all of which read it.
        // observeViewModel runs after setupRecycler, so state updates find the adapter.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_comments)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setupActionBar()
        setupSendButton()
        setupRecycler()
        observeViewModel()
    }

    override fun onDestroy() {
        disposables.dispose()

        super.onDestroy()
    }

    /**
     * Leaving the screen is left to the view model, which replies with a Close event instead of
     * finishing here.
     */
    override fun onBackPressed() {
        onUiEvent(UiEvent.BackPressed)
    }

    private fun onUiEvent(event: UiEvent) {
        viewModel.onEvent(event)
    }

    private fun setupActionBar() {
        supportActionBar?.apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
            val upArrow = ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_back_green, application.theme)
            upArrow?.apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        resources.getColor(R.color.evite_blue, application.theme), BlendModeCompat.SRC_ATOP)
                setHomeAsUpIndicator(this)
            }
        }
    }

    private fun setupSendButton() {
        resetInput()
        binding.sendButton.setOnClickListener { onSendClick() }
    }

    private fun observeViewModel() {
        // A state whose comments are null leaves the shown list unchanged.
        viewModel.state.observe(this, StateObserver { state ->
            state.comments?.let {
                adapter?.submitList(it)
            }
        })

        // Close with returnToPost sets RESULT_OK before finishing. Otherwise the activity finishes
        // without setting a result.
        viewModel.events.observe(this, EventObserver {
            when (it) {
                NavigationEvent.OpenRsvp -> RsvpActivity.start(this, eventId)
                NavigationEvent.ShowRsvpWarning -> showRsvpWarning()
                is NavigationEvent.ConfirmDelete -> showDeleteDialog(it.commentId)
                is NavigationEvent.ShowEditor -> showEditor(it.commentId, it.text)
                is NavigationEvent.Close -> if (it.returnToPost) setResultAndFinish() else finish()
                is NavigationEvent.ShowError -> showError(it.commentId, it.text)
            }
        })
    }

    private fun setupRecycler() {
        binding.commentsList.apply {
            layoutManager = LinearLayoutManager(this@PhotoCommentsActivity)
            adapter = CommentsAdapter().also { adapter ->
                adapter.setOnUiEvent { onUiEvent(it) }
            }
            // Request the next page once the list can no longer scroll down.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The dy > 0 check limits the request to real downward scrolls. A callback
                    // with dy of 0 at the bottom sends no LoadMore.
                    if (!recyclerView.canScrollVertically(1) && dy > 0) {
                        onUiEvent(UiEvent.LoadMore)
                    }
                }
            })
            binding.refreshLayout.setOnRefreshListener {
                onRefresh()
            }
        }
    }

    private fun showRsvpWarning() {
        EviteSnackbar.make(binding.root, 0, EviteSnackbar.Type.WARNING)
                .setAction(R.string.rsvp) { onUiEvent(UiEvent.RsvpRequiredClicked) }
                .setMessage(R.string.rsvp_required)
                .show()
    }

    private fun showError(commentId: String?, text: String?) {
        EviteSnackbar.make(binding.root, 0, EviteSnackbar.Type.ERROR)
                .setMessage(R.string.photo_comments_failed)
                .show()
        // Puts the failed text back in the input so the user can retry. With a null commentId, the
        // edit handler resubmits it as a new comment.
        text?.let { showEditor(commentId, it) }
    }

    private fun setResultAndFinish() {
        val intent = Intent().apply {
            putExtra("postId", photoId)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onRefresh() {
        viewModel.onEvent(UiEvent.Refresh)
        // The spinner is hidden right after the Refresh event is sent, without waiting for the
        // reload.
        binding.refreshLayout.isRefreshing = false
    }

    private fun resetInput() {
        binding.commentInput.apply {
            // Clearing the text and reinstalling the send listener also drops any edit listener
            // left by showEditor.
            text = null
            editText?.setOnEditorActionListener { view, actionId, event ->
                onSendEditorAction(this@apply, view, actionId, event)
            }
        }
    }

    /**
     * SendClicked carries no text. The input is cleared and send mode restored before it is sent.
     */
    private fun onSendClick() {
        resetInput()
        onUiEvent(UiEvent.SendClicked)
    }

    private fun onSendEditorAction(editText: EviteEditText, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Any key-down event passes this check, not only Enter. Returning true consumes every
        // editor action, so the keyboard's default handling never runs.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.action == KeyEvent.ACTION_DOWN ||
                event?.keyCode == KeyEvent.KEYCODE_ENTER) {

            // Blank or empty input is ignored and left in place, with the keyboard still open.
            if (!editText.text.isNullOrBlank()) {
                onUiEvent(UiEvent.SubmitComment(editText.text.toString()))
                editText.text = null
                editText.hideKeyboard()
            }
        }
        return true
    }

    private fun showDeleteDialog(commentId: String) {
        // Only a positive answer sends DeleteConfirmed. A negative answer does nothing.
        AlertDialogFragment()
                .showDialog(this, R.string.delete_confirmation_title, R.string.yes, R.string.no)
                .subscribeWithErrorHandler {
                    if (it.isPositive) {
                        onUiEvent(UiEvent.DeleteConfirmed(commentId))
                    }
                }
                .addTo(disposables)
    }

    private fun showEditor(commentId: String?, text: String?) {
        binding.commentInput.apply {
            // From here on, the next Done or key press goes to the edit handler, with commentId
            // captured.
            editText?.setOnEditorActionListener { view, actionId, event ->
                onEditorActionForEdit(this@apply, view, commentId, actionId, event)
            }

            // The text is set after focus is requested, and then the keyboard is shown.
            requestEditFocus()
            this.text = text
            showKeyboard()
        }
    }

    private fun onEditorActionForEdit(editText: EviteEditText, view: TextView, commentId: String?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.action == KeyEvent.ACTION_DOWN ||
                event?.keyCode == KeyEvent.KEYCODE_ENTER) {

            if (!editText.text.isNullOrBlank()) {

                // After an edit, setupSendButton clears the field and reinstalls the send
                // listener. With a null commentId the edit listener stays in place but submits new
                // comments. For example, showError(null, "hi") followed by Done sends
                // SubmitComment("hi").
                if (commentId != null) {
                    onUiEvent(UiEvent.EditComment(commentId, editText.text.toString()))
                    setupSendButton()
                } else {
                    onUiEvent(UiEvent.SubmitComment(editText.text.toString()))
                }

                // In both branches the field is cleared and the keyboard hidden only when the text
                // was not blank.
                editText.text = null
                editText.hideKeyboard()
            }
        }
        return true
    }
}
