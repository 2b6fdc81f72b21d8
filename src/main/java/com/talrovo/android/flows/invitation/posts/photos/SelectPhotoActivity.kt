/*
 * Shows a grid of device images, lets the user pick up to a caller-given number of them or take a
 * new photo, and hands the result back to the launching screen through setResult. The activity
 * forwards clicks and lifecycle events to SelectPhotoViewModel and redraws itself from that view
 * model's LiveData streams. Selection state lives in the view model's selectedIds set. The camera
 * path runs from the camera button through cameraRequested, the Dexter permission check and the
 * capture intent. photoFile is kept across recreation so that onActivityResult can still return
 * it.
 */
package com.talrovo.android.flows.invitation.posts.photos

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import base.BaseActivity
import dialogs.AlertDialogFragment
import utils.ImageFiles
import extensions.subscribeErrorHandler
import extensions.setVisible
import com.talrovo.R
import com.talrovo.android.di.getKoinViewModel
import com.talrovo.android.repositories.AndroidIntentManager
import com.talrovo.android.repositories.openAppSettings
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import adapters.ItemAdapter
import adapters.ItemViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.File
import media.DeviceImage
import gallery.PhotoAdapter
import x3.ActivitySelectPhotoBinding

/**
 * Serves as the click listener for the grid adapter it creates, so every cell tap reaches
 * onItemClick.
 */
class SelectPhotoActivity : BaseActivity(),
        ItemAdapter.OnItemClickListener<DeviceImage> {

    private lateinit var binding: ActivitySelectPhotoBinding
    private lateinit var viewModel: SelectPhotoViewModel
    private val disposables = CompositeDisposable()
    /**
     * The file the camera writes into. It is set just before the capture intent starts, saved in
     * onSaveInstanceState, restored in onCreate, and cleared once its Uri has been returned.
     */
    private var photoFile: File? = null

    companion object {
        /**
         * Both launchers pass the limit under the maxSelectionCount extra, which onCreate reads
         * with a default of 1. The caller receives the result in onActivityResult under the given
         * request code.
         */
        fun start(activity: Activity, requestCode: Int, maxSelectionCount: Int) {
            val intent = Intent(activity, SelectPhotoActivity::class.java)
            intent.putExtra("maxSelectionCount", maxSelectionCount)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startFromFragment(fragment: Fragment, requestCode: Int, maxSelectionCount: Int) {
            val intent = Intent(fragment.context, SelectPhotoActivity::class.java)
            intent.putExtra("maxSelectionCount", maxSelectionCount)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private fun returnTakenPhoto() {
        // Returns without doing anything when no photo file is pending. The authority must match a
        // FileProvider declared for the app package, or getUriForFile throws.
        val photoUri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", photoFile ?: return)
        photoFile = null
        val returnIntent = Intent()
        // The caller gets a content Uri under takenImage rather than a file path.
        returnIntent.putExtra("takenImage", photoUri)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun setButtonListeners() {
        binding.doneImageButton.setOnClickListener { viewModel.finishSelection() }
        binding.cameraImageButton.setOnClickListener { viewModel.requestCamera() }
    }

    private fun observeViewModel() {
        // The adapter is created on the first emission and reused afterwards. It is given the view
        // model's selectedIds set at that point.
        viewModel.photos.observe(this, Observer { deviceImages ->
            var adapter = binding.photosGrid.adapter as? PhotoAdapter
            if (adapter == null) {
                adapter = PhotoAdapter()
                adapter.selectedIds = viewModel.selectedIds
                adapter.setOnItemClickListener(this)
                binding.photosGrid.adapter = adapter
            }

            if (deviceImages != null) {
                adapter.setItems(deviceImages)
            }
            // Every emission, including a null list, stops the pull-to-refresh spinner that
            // onCreate starts.
            binding.refreshLayout.isRefreshing = false
        })
        // Only a non-null position matters here, and the whole grid is redrawn rather than just
        // the changed cell.
        viewModel.changedPosition.observe(this, Observer { position ->
            if (position != null) {
                binding.photosGrid.adapter?.notifyDataSetChanged()
            }
        })
        // With no selection the toolbar shows the image title, a back arrow and the camera button.
        // With one or more it shows the count against the limit, a close icon, a blue bar and the
        // done button. For example, 2 selected with a limit of 5 formats the count string with 2
        // and 5.
        viewModel.selectedCount.observe(this, Observer { count ->
            if (count != null) {
                binding.doneImageButton.setVisible(count >= 1)
                binding.cameraImageButton.setVisible(count < 1)
                if (count < 1) {
                    binding.selectedCount.text = getString(R.string.image_view)
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.vector_action_back_white)
                    binding.appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.evite_primary_green))
                } else {
                    binding.selectedCount.text = getString(R.string.image_selected_count, count, viewModel.maxSelectionCount)
                    // mutate gives this drawable its own state, so the tint does not carry over to
                    // other uses of the same resource.
                    val drawable = getDrawable(R.drawable.vector_toolbar_close)
                    drawable?.mutate()
                    drawable?.setTint(-0x1)
                    supportActionBar?.setHomeAsUpIndicator(drawable)
                    binding.appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.evite_blue))
                }
            }
        })
        viewModel.limitReached.observe(this, Observer {
            // Tells the user that no more photos can be picked than the count shown, e.g. "3 of 3".
            Toast.makeText(this, getString(R.string.image_selected_count, viewModel.selectedIds.size, viewModel.maxSelectionCount), Toast.LENGTH_SHORT).show()
        })
        // Each camera button press checks permissions again; capture starts only from the
        // permission callback.
        viewModel.cameraRequested.observe(this, Observer {
            requestPhotoPermissions()
        })
        // Multi-select results come from the done button. Single-select results arrive here right
        // after the first tap, because the view model emits at once when the limit is 1.
        viewModel.selectedPhotos.observe(this, Observer {
            val returnIntent = Intent()
            returnIntent.putParcelableArrayListExtra("selectedItems", it)
            setResult(RESULT_OK, returnIntent)
            finish()
        })
    }

    /**
     * Shown when a permission is permanently denied. The positive button opens the app's system
     * settings, and the subscription is disposed in onDestroy.
     */
    private fun showSettingsDialog() {
        AlertDialogFragment()
                .showDialog(
                        this,
                        R.string.request_camera_permission_title,
                        R.string.action_settings,
                        R.string.cancel,
                        resources.getString(R.string.request_camera_permission_subtext), cancelable = false)
                .subscribe({
                    if (it.isPositive) {
                        openAppSettings(3970)
                    }
                }, { subscribeErrorHandler(it) })
                .addTo(disposables)
    }

    /**
     * Camera and storage are requested together, and capture starts only when both are granted.
     */
    private fun requestPhotoPermissions() {
        Dexter.withActivity(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        report?.let {
                            if (it.areAllPermissionsGranted()) {
                                // The file is created before the intent starts, so its path can be
                                // saved if the activity is recreated while the camera app is in
                                // front.
                                photoFile = ImageFiles.createFile(this@SelectPhotoActivity, "EVENT_PHOTO")
                                AndroidIntentManager(this@SelectPhotoActivity).takePhoto(photoFile!!)
                            } else if (it.isAnyPermissionPermanentlyDenied) {
                                if (!isFinishing) {
                                    showSettingsDialog()
                                }
                            }
                        }
                    }

                    // Continues the request without showing a rationale, so the system prompt
                    // appears again.
                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                        token?.continuePermissionRequest()
                    }
                })
                .check()
    }

    /**
     * The toolbar's up or close icon goes through the same back logic, so with a selection it
     * clears the selection instead of leaving.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture leaves photoFile set and the screen open.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Camera capture finished
                3 -> returnTakenPhoto()
            }
        }
    }

    /**
     * Back first clears any selection. Only a press with nothing selected leaves the screen.
     */
    override fun onBackPressed() {
        if (viewModel.selectedIds.isEmpty()) {
            super.onBackPressed()
        } else {
            viewModel.clearSelection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first, so a camera result that arrives after recreation can still find the
        // file.
        photoFile = savedInstanceState?.getString("photoFilePath")?.let { File(it) }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_photo)
        setSupportActionBar(binding.appBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The spinner shows until the first photos emission; loading itself starts in onResume.
        binding.refreshLayout.isRefreshing = true
        setRefreshListener()

        viewModel = getKoinViewModel()
        // Defaults to single-select when the caller passed no limit.
        viewModel.maxSelectionCount = intent.getIntExtra("maxSelectionCount", 1)

        observeViewModel()
        setButtonListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoFile?.let { outState.putString("photoFilePath", it.absolutePath) }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Reloads on every resume, so the list is refreshed after returning from the camera or another
     * app.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadDeviceImages(true)
    }

    private fun setRefreshListener() {
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadDeviceImages(true)
        }
    }

    /**
     * holder.item may be null; togglePhoto then reacts only when the limit is already reached.
     */
    override fun onItemClick(holder: ItemViewHolder<DeviceImage>, view: View) {
        viewModel.togglePhoto(holder.item, holder.adapterPosition)
    }

}
