/*
 * Launches camera, photo-picker and calendar-insert activities on behalf of an Activity that is
 * held only weakly. The photo methods start activities for a result tagged with the companion's
 * request codes, so the Activity's result handling must match on REQUEST_CHOOSE_PHOTO or
 * REQUEST_TAKE_PHOTO. The calendar builders only construct an Intent and leave starting it to the
 * caller.
 */
package com.talrovo.android.repositories

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import android.provider.MediaStore
import androidx.core.content.FileProvider
import timber.log.Timber
import c4.endDateTime
import c4.startDateTime
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.legacy.api.jsonobject.fullAddress
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

class AndroidIntentManager(activity: Activity) {

    /**
     * Held weakly so this manager does not keep a finished Activity alive; once it has been
     * collected, both photo methods silently do nothing.
     */
    private val weakActivity = WeakReference(activity)

    fun choosePhoto() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_PICK
        weakActivity.get()?.startActivityForResult(Intent.createChooser(intent, "Select Photo"), REQUEST_CHOOSE_PHOTO)
    }

    fun takePhoto(file: File) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //The following allows us to save a full resolution photo
        weakActivity.get()?.let {
            // Without CAMERA permission the capture intent is never started, so the caller gets no
            // activity result at all, only the warning log.
            if (it.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        it,
                        it.applicationContext.packageName + ".provider",
                        file
                    )
                )
                it.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
            } else {
                Timber.w("Camera permission is not granted")
            }
        }
    }

    companion object {
        const val REQUEST_CHOOSE_PHOTO = 2
        const val REQUEST_TAKE_PHOTO = 3

        fun buildCalendarIntent(event: Event): Intent =
            event.run { buildCalendarIntent(title, fullAddress(), startDateTime(), endDateTime()) }

        /**
         * Constructs a base intent for saving an event to android calendar.
         *
         * @param title the title of your event
         * @param address the location of the event
         * @param start event start time
         * @param end event end time
         */
        fun buildCalendarIntent(
            title: String,
            address: String?,
            start: Date,
            end: Date?
        ): Intent =
            Intent(Intent.ACTION_INSERT)
                .setData(Uri.parse("content://com.android.calendar/events"))
                .apply {
                    // A blank title such as "  " is left out rather than sent, so the calendar app
                    // shows its own empty field; a null or blank address is likewise omitted.
                    if (title.isNotBlank()) putExtra(CalendarContract.Events.TITLE, title)
                    if (!address.isNullOrBlank()) {
                        putExtra(CalendarContract.Events.EVENT_LOCATION, address)
                    }
                    putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.time)
                    putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end?.time)
                }
    }
}
