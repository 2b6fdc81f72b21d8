/*
 * Lets the user pick a photo from the camera or gallery, crop it in a CropView whose overlay shape
 * comes from the uyoType extra, and return the result to the caller. Launcher.start passes the
 * uyoType and CropToShape extras with a request code, and onCreate attaches a CropViewModel and
 * opens a photo chooser on first creation. Chooser clicks lead to a camera permission check, a
 * gallery pick or finishing, and the view model's bitmap LiveData then feeds the crop view. Saving
 * writes a PNG into the cache directory and returns its path in the CroppedBitmap extra with
 * RESULT_OK.
 */
package com.talrovo.android.flows.freecreate.crop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import logging.AppLogger
import c4.LiveDataObserver
import extensions.subscribeErrorHandler
import com.talrovo.R
import com.talrovo.android.di.getKoinViewModel
import com.talrovo.android.repositories.openAppSettings
import com.talrovo.android.viewmodels.LifecycleViewModel
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import org.koin.core.parameter.parametersOf
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import l6.PhotoChangerDialog
import dialogs.AlertDialogFragment
import x3.ActivityCropBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CropActivity : BaseActivity() {
	/**
	 * Reuses a chooser already attached under the photoChanger tag, such as one the fragment
	 * manager restored after recreation, so the observers bind to the dialog that is actually
	 * showing.
	 */
	private val photoChanger by lazy {
		supportFragmentManager.findFragmentByTag("photoChanger") as? PhotoChangerDialog ?: PhotoChangerDialog()
	}
	private val disposables = CompositeDisposable()
	private lateinit var binding: ActivityCropBinding
	private lateinit var viewModel: CropViewModel
  /**
   * Set once any RESULT_OK result arrives; it decides whether a later cancel finishes the
   * activity.
   */
  private var resultDelivered = false
  private var cropToShape = false

  private fun setUpClickListeners() {
    binding.saveButton.setOnClickListener { v -> onSaveClicked(v) }
    binding.changePhotoButton.setOnClickListener { v -> onPhotoChangeClicked(v) }
  }

  private fun onSaveClicked(view: View) {
    try {
      // A null crop returns without a result; CropView has already shown an error toast.
      val bitmap = binding.cropView.cropBitmap(cropToShape) ?: return
      // The temporary file name starts with crop.png and, with a null suffix, ends in .tmp.
      val imageFile = File.createTempFile("crop.png", null, cacheDir)

      // use closes the stream even when compression throws; PNG is lossless, so the quality value
      // 100 does not change the output.
      FileOutputStream(imageFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

      val i = Intent()
      i.putExtra("CroppedBitmap", imageFile.path)
      setResult(Activity.RESULT_OK, i)
      finish()
    } catch (e: IOException) {
      AppLogger.logException(e)
    }
  }

  private fun observeViewModel() {
    photoChanger.cameraClicks().observe(this, LiveDataObserver { requestCameraPermission() })
		photoChanger.galleryClicks().observe(this, LiveDataObserver { viewModel.pickPhoto() })
		photoChanger.closeClicks().observe(this, LiveDataObserver { finish() })

		viewModel.getBitmap().observe(this, LiveDataObserver { bitmap -> binding.cropView.setImageBitmap(bitmap) })
	}

  private fun showPermissionDeniedDialog() {
    // The dialog is not cancelable, so the user must either open the app settings or give up,
    // which finishes the activity.
    AlertDialogFragment()
      .showDialog(
        this@CropActivity,
        R.string.request_camera_permission_title,
        R.string.action_settings,
        R.string.cancel,
        resources.getString(R.string.request_camera_permission_subtext),
        cancelable = false
      )
      .subscribe({ result ->
        if (result.isPositive) {
          openAppSettings(4879)
        } else {
          finish()
        }
      })
      { e -> subscribeErrorHandler(e) }
      .addTo(disposables)
  }

  private fun requestCameraPermission() {
    Dexter.withActivity(this)
      .withPermission(Manifest.permission.CAMERA)
      .withListener(object : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
          if (response != null && response.permissionName == Manifest.permission.CAMERA) {
            viewModel.capturePhoto()
          }
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
          // Only a permanent denial on a live activity shows the settings dialog; an ordinary
          // denial leaves the screen as it is.
          if (response?.isPermanentlyDenied == true && !isFinishing) {
            showPermissionDeniedDialog()
          }
        }

        override fun onPermissionRationaleShouldBeShown(
          request: PermissionRequest?,
          token: PermissionToken?
        ) {
          // Continues straight to the system prompt without showing a rationale.
          token?.continuePermissionRequest()
        }
      })
      .check()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

		if (resultCode == Activity.RESULT_OK) {
			when (requestCode) {
        3 -> viewModel.loadImageFromPath()
        2 -> viewModel.handleImageIntent(data)
			}
			// This is set for any successful request code, not only the two handled above.
			resultDelivered = true
		} else {
			// Cancelling before any image was delivered leaves nothing to crop
			if (!resultDelivered) {
				finish()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_crop)
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayShowTitleEnabled(false)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)

		val parameters = parametersOf()
		val lifecycleViewModel =
			getKoinViewModel<CropViewModel> { parameters } as LifecycleViewModel<CropActivity>
		lifecycleViewModel.attach(this)
		viewModel = lifecycleViewModel as CropViewModel
		val uyoType = intent.getStringExtra("uyoType") ?: ""
		val cropType = viewModel.getCropTypeFor(uyoType)
    binding.cropView.setOverlayShape(cropType)
    // Read here but used only when saving, where it decides whether the crop is clipped to the
    // overlay shape.
    cropToShape = intent.getBooleanExtra("CropToShape", false)


    setUpClickListeners()
    observeViewModel()
		// On first creation the chooser opens immediately, because the activity starts with no image to crop.
		if (savedInstanceState == null) {
			showPhotoChanger()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Disposing the dialog subscription keeps its result from reaching a destroyed activity.
		disposables.clear()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when {
			item.itemId == android.R.id.home -> {
				// The toolbar's up arrow behaves like Back.
				onBackPressed()
				true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}

	private fun onPhotoChangeClicked(view: View) {
		showPhotoChanger()
	}

	private fun showPhotoChanger() {
		photoChanger.show(supportFragmentManager, "photoChanger")
	}

  companion object Launcher {
    fun start(activity: AppCompatActivity, eventUYOType: String, cropToShape: Boolean, requestCode: Int) {
      val intent = Intent(activity, CropActivity::class.java)
      intent.putExtra("uyoType", eventUYOType)
      intent.putExtra("CropToShape", cropToShape)
      activity.startActivityForResult(intent, requestCode)
    }
  }
}
