/*
 * Shows an event's photos in a list, optionally scoped to one post, and uploads new photos to it.
 * User actions from the menu, the list, swipe refresh and the picker results become UiEvents sent
 * to PhotosViewModel, whose state fills the adapter and whose effects drive navigation, dialogs
 * and snackbars. Uploads go through UploadViewModel: each returned WorkInfo is turned into
 * UploadActions, and the upload state it emits is shown as snackbars. Both view models are built
 * from the eventId extra, so the launching intent must carry it. Rx dialog subscriptions share one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.talrovo.android.flows.invitation.posts.photos

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.work.WorkInfo
import base.BaseActivity
import com.talrovo.R
import common.EventObserver
import common.MissingArgumentException
import com.talrovo.android.flows.invitation.posts.photos.comments.PhotoCommentsActivity
import com.talrovo.android.flows.invitation.rsvp.RsvpActivity
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import x3.ActivityEventPhotosBinding
import extensions.ErrorHandler
import extensions.showSnackbar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import media.SelectedItem
import media.UploadRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import dialogs.AlertDialogFragment
import a8.EviteSnackbar
import upload.UploadAction
import upload.UploadState
import upload.UploadViewModel

class EventPhotosActivity : BaseActivity() {

    /**
     * Read lazily so the intent is only touched on first use. A missing extra throws
     * MissingArgumentException at that moment, which is when onCreate binds the view model.
     */
    private val eventIdLazy = lazy {
        intent.getStringExtra("eventId") ?: throw MissingArgumentException("eventId")
    }

    private val eventId get() = eventIdLazy.value

    /**
     * May be null when the screen is opened for a whole event rather than a single post; it is
     * passed to PhotosViewModel as is.
     */
    private val postIdLazy = lazy {
        intent.getStringExtra("postId")
    }

    private val postId get() = postIdLazy.value

    /**
     * Koin builds this with eventId as its parameter, so resolving it also resolves eventIdLazy.
     */
    private val uploadViewModel: UploadViewModel by viewModel {
        parametersOf(eventId)
    }

    private val photosViewModel: PhotosViewModel by viewModel {
        parametersOf(eventId, postId)
    }

    /**
     * Looked up on each access and null until setupRecyclerView installs a PhotosAdapter, hence
     * the nullable cast.
     */
    private val adapter get() = binding.recyclerView.adapter as? PhotosAdapter

    private val disposables = CompositeDisposable()

    private lateinit var binding: ActivityEventPhotosBinding

    //region Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before anything below, because the toolbar, the recycler setup
        // and the observers all read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_photos)

        binding.lifecycleOwner = this
        // Assigning the view model here is the first access to photosViewModel, so the eventId
        // lookup happens during onCreate.
        binding.viewModel = photosViewModel

        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // Tints the back arrow by drawing the color over the icon's opaque pixels (SRC_ATOP)
            // and uses it as the up indicator.
            ResourcesCompat.getDrawable(resources, R.drawable.ic_back_green, application.theme)
                ?.let { icon ->
                    val color = resources.getColor(R.color.evite_blue, application.theme)
                    icon.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
                    it.setHomeAsUpIndicator(icon)
                }
        }

        // The recycler is set up before the observers so the adapter already exists when the first
        // state arrives.
        setupRecyclerView()
        observeViewModels()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.event_photos_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_add_photo) {
            onUiEvent(UiEvent.AddPhoto)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code passed to SelectPhotoActivity.start when storage permission is
                // granted.
                9452 -> {
                    //if take photo selected
                    val takenImage: Uri? = data?.getParcelableExtra("takenImage")
                    // A camera image takes precedence; the return skips the multi-select branch.
                    if (takenImage != null) {
                        uploadTakenImage(takenImage)
                        return
                    }

                    //else one or many photos selected
                    data?.getParcelableArrayListExtra<SelectedItem>("selectedItems")?.let {
                        uploadSelectedItems(it)
                    }
                }
                // Request code passed to PhotoCommentsActivity.start; the returned postId tells
                // the view model which post changed.
                3048 -> {
                    val postId = data?.getStringExtra("postId")
                    if (postId != null) {
                        onUiEvent(UiEvent.PostUpdated(postId))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Disposes pending dialog subscriptions so their callbacks cannot run against a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    //endregion

    //region Observers

    private fun observeViewModels() {
        photosViewModel.state.observe(this) {
            // A state whose photos is null leaves the current list on screen.
            it.photos?.let { photos ->
                adapter?.submitList(photos)
            }
        }

        photosViewModel.effects.observe(this, EventObserver { effect ->
            when (effect) {
                is PhotosEffect.OpenComments -> {
                    PhotoCommentsActivity.start(this, eventId, effect.photoId, 3048)
                }
                PhotosEffect.Downloading -> {
                    binding.showSnackbar(R.string.downloading)
                }
                PhotosEffect.OpenRsvp -> {
                    RsvpActivity.Navigator.start(this, eventId)
                }
                PhotosEffect.RsvpRequired -> {
                    showRsvpSnackbar()
                }
                PhotosEffect.RequestStoragePermission -> {
                    requestStoragePermission()
                }
                is PhotosEffect.ConfirmDelete -> {
                    confirmDelete(effect.photoId)
                }
                is PhotosEffect.ScrollTo -> {
                    scrollTo(effect.position)
                }
            }
        })

        uploadViewModel.state.observe(this, EventObserver {
            when (it) {
                UploadState.Failed -> {
                    binding.showSnackbar(
                        R.string.failed_to_upload_photo_message,
                        EviteSnackbar.Type.ERROR
                    )
                }
                is UploadState.InProgress -> {
                    // The plural form is chosen from count, so 1 and 3 uploads can get different
                    // wording.
                    val message = resources.getQuantityString(R.plurals.photos_uploading, it.count)
                    binding.showSnackbar(message, EviteSnackbar.Type.INFO)
                }
                is UploadState.Complete -> {
                    showUploadCompleteSnackbar(it.count)
                }
            }
        })
    }

    //endregion

    //region Setup

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@EventPhotosActivity)
            adapter = PhotosAdapter().also {
                it.setOnUiEvent(::onUiEvent)
            }

            // Fires LoadMore when the list is at its bottom (canScrollVertically(1) is false) and
            // the last move was downward. Requiring dy > 0 ignores upward scrolls and
            // zero-distance layout callbacks. Several scroll events at the bottom each dispatch
            // LoadMore.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!recyclerView.canScrollVertically(1) && dy > 0) {
                        onUiEvent(UiEvent.LoadMore)
                    }
                }
            })

            // Tells the RecyclerView that adapter changes do not alter its own size; up to 20
            // off-screen item views are kept for reuse.
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }

        binding.swipeRefresh.setOnRefreshListener {
            photosViewModel.dispatch(UiEvent.Refresh)
            // The spinner is hidden as soon as Refresh is dispatched, not when the reload
            // finishes.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    //endregion

    //region Actions

    private fun scrollTo(position: Int) {
        // The cast relies on setupRecyclerView having installed a LinearLayoutManager.
        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        CoroutineScope(Dispatchers.Main).launch {
            // Scrolls after 500 ms and again 500 ms later, so the target row stays at the top if
            // the layout changes between the two. Only then does it report ScrollComplete.
            delay(500)
            linearLayoutManager.scrollToPositionWithOffset(position, 0)
            delay(500)
            linearLayoutManager.scrollToPositionWithOffset(position, 0)
            onUiEvent(UiEvent.ScrollComplete)
        }
    }

    private fun requestStoragePermission() {
        Dexter.withActivity(this@EventPhotosActivity)
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    // An ordinary denial does nothing. Only a permanent denial leads to the
                    // settings dialog, and not while the activity is finishing.
                    if (response?.isPermanentlyDenied == true && !isFinishing) {
                        showPermissionSettingsDialog()
                    }
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    // The picker result comes back through onActivityResult under request code
                    // 9452.
                    SelectPhotoActivity.start(this@EventPhotosActivity, 9452, 30)
                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // No rationale is shown; the request goes straight on to the system prompt.
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Receives effect.photoId despite the parameter name. DeletePhoto is dispatched only on the
     * positive button.
     */
    private fun confirmDelete(postId: String) {
        AlertDialogFragment()
            .showDialog(this, R.string.delete_confirmation_title, R.string.yes, R.string.no)
            .subscribe({
                if (it.isPositive) {
                    onUiEvent(UiEvent.DeletePhoto(postId))
                }
            }, ErrorHandler).addTo(disposables)
    }

    private fun uploadTakenImage(uri: Uri) {
        uploadViewModel.upload(this, uri)
            .observe(this) {
                // A camera capture always counts as one photo.
                handleUploadWork(it, 1)
            }
    }

    private fun uploadSelectedItems(list: List<SelectedItem>) {
        // Each selected item is wrapped in its own UploadRequest, and list.size is reported as the
        // count on success.
        uploadViewModel.uploadAll(this, null, uploadRequests = list.map {
            UploadRequest().also { request ->
                request.item = it
            }
        }).observe(this) {
            handleUploadWork(it, list.size)
        }
    }

    private fun handleUploadWork(work: WorkInfo, count: Int) {
        // FAILED notifies the photos view model and resets the upload state. SUCCEEDED reports the
        // count. Enqueued, running, blocked and cancelled states are ignored.
        when (work.state) {
            WorkInfo.State.FAILED -> {
                onUiEvent(UiEvent.UploadFailed)
                dispatchUploadAction(UploadAction.Reset)
            }
            WorkInfo.State.SUCCEEDED -> {
                dispatchUploadAction(UploadAction.Completed(count))
            }
            else -> Unit
        }
    }

    private fun onUiEvent(event: UiEvent) {
        photosViewModel.dispatch(event)
    }

    private fun dispatchUploadAction(action: UploadAction) {
        uploadViewModel.dispatch(action)
    }

    //endregion

    //region Views

    private fun showRsvpSnackbar() {
        // Shown when an action needs an RSVP; its button forwards RsvpClicked to the view model
        // instead of navigating directly.
        EviteSnackbar.make(
            binding.root,
            Snackbar.LENGTH_LONG,
            EviteSnackbar.Type.WARNING
        )
            .setAction(R.string.rsvp) {
                onUiEvent(UiEvent.RsvpClicked)
            }
            .setMessage(R.string.rsvp_required)
            .show()
    }

    private fun showPermissionSettingsDialog() {
        // Not cancelable, so the user must pick Settings or Cancel.
        AlertDialogFragment()
            .showDialog(
                this,
                -1,
                R.string.action_settings,
                R.string.cancel,
                resources.getString(R.string.permissions_notice_read_external_storage_message_2),
                cancelable = false
            )
            .subscribe({
                if (it.isPositive) {
                    // Opens this app's system details page, where the denied permission can be
                    // granted by hand.
                    val intent = Intent().apply {
                        this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        this.data = Uri.fromParts("package", this@EventPhotosActivity.packageName, null)
                    }
                    startActivity(intent)
                }
            }, ErrorHandler).addTo(disposables)
    }

    private fun showUploadCompleteSnackbar(count: Int) {
        // Stays visible until acted on or dismissed. Its Refresh action reloads the list so the
        // uploaded photos appear.
        EviteSnackbar.make(binding.root, Snackbar.LENGTH_INDEFINITE, EviteSnackbar.Type.SUCCESS)
            .setAction(R.string.refresh) {
                onUiEvent(UiEvent.Refresh)
            }
            .setMessage(resources.getQuantityString(R.plurals.photo_upload_complete, count))
            .show()
    }

    //endregion

    companion object {
        fun start(context: Context?, eventId: String, postId: String?) {
            // A null context makes this a no-op. A null postId is still written as an extra and
            // read back as null by postIdLazy.
            context?.let {
                val intent = Intent(it, EventPhotosActivity::class.java).apply {
                    putExtra("eventId", eventId)
                    putExtra("postId", postId)
                }
                it.startActivity(intent)
            }
        }
    }

}
