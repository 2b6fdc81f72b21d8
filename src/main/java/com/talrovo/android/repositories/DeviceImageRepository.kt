package com.talrovo.android.repositories

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import extensions.forEachRow
import io.reactivex.Single
import logging.AppLogger
import media.DeviceImage

class DeviceImageRepository(private val appContext: Context) {

    /** Replaced, never changed in place, so a list once handed out stays as it was. */
    @Volatile
    private var cachedImages: List<DeviceImage> = emptyList()

    /**
     * Checked again on every access, so a permission granted later takes effect without rebuilding
     * the repository.
     */
    private val canReadFromStorage: Boolean
        get() {
            AppLogger.log("Checking permission....")
            return ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }

    private fun loadDeviceImages(): List<DeviceImage> {

        val deviceImages = arrayListOf<DeviceImage>()

        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val columns = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA
        )

        val cursor =
            appContext.contentResolver.query(contentUri, columns, null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC")

        cursor.forEachRow({ c ->
            val id = c.getLong(c.getColumnIndex(columns[0]))
            val displayName = c.getString(c.getColumnIndex(columns[1]))
            val data = c.getString(c.getColumnIndex(columns[2]))
            deviceImages += DeviceImage(id, displayName, data)
        })

        cursor?.close()

        return deviceImages
    }

    /**
     * Returns the cached list as last loaded. A plain getDeviceImages() call resolves to this
     * overload, because Kotlin prefers the overload that needs no default arguments.
     */
    fun getDeviceImages(): List<DeviceImage> {
        return cachedImages
    }

    fun getDeviceImages(refresh: Boolean = false): Single<List<DeviceImage>> {
        // Without permission, the cache is returned as it is, possibly empty, and nothing is
        // queried.
        if (!canReadFromStorage || (!refresh && cachedImages.isNotEmpty()))
            return Single.just(cachedImages)
        else {
            // Emptied at once, before the reload runs, so later reads see no cache until the reload
            // replaces it.
            cachedImages = emptyList()

            return Single.fromCallable { loadDeviceImages() }.map {
                cachedImages = it
                AppLogger.log(it.size.toString())
                it
            }
        }
    }

    companion object {
        private const val TAG = "DeviceImageRepository"
    }

}
