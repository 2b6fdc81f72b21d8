/*
 * Turns a picked or camera-captured image into a Bitmap for the crop screen, and maps event type
 * strings to crop shapes. Picking and capturing go through an AndroidIntentManager built from the
 * attached activity. Capturing first creates a temp file and stores its path in imagePath, and
 * loadImageFromPath later decodes that path. Both load methods decode with Glide on the io
 * scheduler and post the result to bitmapLiveData, which observers read through getBitmap. The
 * load, pick and capture calls do nothing while no activity is attached.
 */
package com.talrovo.android.flows.freecreate.crop

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.talrovo.android.repositories.AndroidIntentManager
import com.talrovo.android.viewmodels.LifecycleViewModel
import cropping.CropType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import extensions.ErrorHandler
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class CropViewModel: LifecycleViewModel<CropActivity>() {
    private val activity get() = view

    /**
     * Built from the currently attached activity on each use, so it is null while no activity is
     * attached.
     */
    private val intentManager: AndroidIntentManager? get() = activity?.let {AndroidIntentManager(it)}
    private val bitmapLiveData by lazy { MutableLiveData<Bitmap>() }

    var imagePath: String = ""

    /**
     * Any string other than the four listed, such as "photo", gives CropType.DEFAULT.
     */
    fun getCropTypeFor(eventUYOType: String): CropType {
        return when(eventUYOType) {
            "photo_square" -> {
                CropType.SQUARE
            }
            "photo_landscape" -> {
                CropType.LANDSCAPE
            }
            "photo_portrait" -> {
                CropType.PORTRAIT
            }
            "photo_circle" -> {
                CropType.CIRCLE
            }
            else -> { CropType.DEFAULT }
        }
    }

    fun handleImageIntent(intent: Intent?) {
        activity?.let { activity ->
            if (intent != null) {
                // submit().get() blocks until Glide finishes decoding, so the callable runs on the
                // io scheduler. The result is delivered with postValue, which may be called off
                // the main thread, and the target is cancelled once the bitmap is in hand.
                disposables.add(Single.fromCallable {
                    val target = Glide.with(activity)
                        .asBitmap()
                        .load(intent.data)
                        .submit()
                    val bitmap = target.get()
                    target.cancel(false)
                    bitmap
                }.subscribeOn(Schedulers.io())
                    .subscribe({ bitmapLiveData.postValue(it) }, ErrorHandler))

            }
        }
    }


    fun loadImageFromPath() {
        activity?.let { activity ->
            disposables.add(Single.fromCallable {
                val target = Glide.with(activity)
                        .asBitmap()
                        .load(imagePath)
                        .submit()
                val bitmap = target.get()
                target.cancel(false)
                bitmap
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ bitmapLiveData.postValue(it)
                    // imagePath is cleared only after a successful load, so a failed load keeps
                    // the path.
                    imagePath = ""  }, ErrorHandler))
        }
    }

    fun pickPhoto() {
        intentManager?.choosePhoto()
    }

    fun getBitmap(): LiveData<Bitmap> {
        return bitmapLiveData
    }

    fun capturePhoto() {
        // createImageFile runs only when an intent manager exists, because the safe call skips
        // evaluating its argument.
        intentManager?.takePhoto(createImageFile())
    }

    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )

        // Save the file path so the captured photo can be loaded later
        imagePath = image.absolutePath
        return image
    }
}
