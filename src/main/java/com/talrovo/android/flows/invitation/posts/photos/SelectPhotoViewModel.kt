/*
 * Holds the photo picker's state: the loaded device images, the set of selected image ids and the
 * selection limit. It publishes changes as LiveData for SelectPhotoActivity to render. Taps go
 * through togglePhoto, which either signals the limit, ends a single-select at once, or reports
 * the changed position and new count. finishSelection and clearSelection end or reset a
 * multi-select. loadDeviceImages fills the list from DeviceImageRepository, with its subscription
 * added to the view model's disposables.
 */
package com.talrovo.android.flows.invitation.posts.photos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.AppLogger
import extensions.applySchedulers
import io.reactivex.rxkotlin.addTo
import com.talrovo.android.repositories.DeviceImageRepository
import com.talrovo.android.viewmodels.LifecycleViewModel
import media.DeviceImage

class SelectPhotoViewModel(private val deviceImagesRepo: DeviceImageRepository) : LifecycleViewModel<SelectPhotoActivity>() {

    /**
     * Backing streams are created on first access and exposed read-only below.
     */
    private val photosLive by lazy { MutableLiveData<List<DeviceImage>>() }
    private val selectedPhotosLive by lazy { MutableLiveData<ArrayList<DeviceImage>>() }
    private val cameraRequestedLive by lazy { MutableLiveData<Boolean>() }
    private val limitReachedLive by lazy { MutableLiveData<Boolean>() }
    private val changedPositionLive by lazy { MutableLiveData<Int>() }
    private val selectedCountLive by lazy { MutableLiveData<Int>() }

    val photos: LiveData<List<DeviceImage>> get() = photosLive
    val selectedPhotos: LiveData<ArrayList<DeviceImage>> get() = selectedPhotosLive
    val cameraRequested: LiveData<Boolean> get() = cameraRequestedLive
    val selectedCount: LiveData<Int> get() = selectedCountLive
    val changedPosition: LiveData<Int> get() = changedPositionLive
    val limitReached: LiveData<Boolean> get() = limitReachedLive

    var maxSelectionCount = 1
    /**
     * Ids are matched against the current list in currentSelection, so a selected id that is not
     * in that list is left out of the result.
     */
    val selectedIds = mutableSetOf<Long>()

    /**
     * For example, with a limit of 3 and 3 ids selected, tapping an unselected photo only fires
     * limitReached. Tapping a selected one falls through and removes it.
     */
    fun togglePhoto(photo: DeviceImage?, position: Int) {
        // Selection is full and this photo is not one of the selected ones
        if (selectedIds.size >= maxSelectionCount && !selectedIds.contains(photo?.id)) {
            limitReachedLive.value = true
        } else if (photo != null) {
            if (selectedIds.contains(photo.id)) {
                selectedIds.remove(photo.id)
            } else {
                selectedIds.add(photo.id)
            }

            // With a limit of 1 the first selection ends the picker at once, so no count or
            // position update is sent.
            if (maxSelectionCount == 1) {
                selectedPhotosLive.value = arrayListOf(photo)
            } else {
                changedPositionLive.value = position
                selectedCountLive.value = selectedIds.size
            }
        }
    }

    /**
     * The result follows the order of the loaded list, not the order of tapping.
     */
    private fun currentSelection(): ArrayList<DeviceImage> {
        return arrayListOf<DeviceImage>().apply {
            photosLive.value?.forEach { if (selectedIds.contains(it.id)) add(it) }
        }
    }

    /**
     * Errors are only logged, and photos is not updated on failure.
     */
    fun loadDeviceImages(refresh: Boolean) {
        deviceImagesRepo.getDeviceImages(refresh)
                .applySchedulers()
                .subscribe({
                    photosLive.value = it
                }, {
                    AppLogger.log("Error retrieving device images")
                }).addTo(disposables)
    }

    /**
     * Publishing a count of 0 switches the activity's toolbar back to its unselected look.
     */
    fun clearSelection() {
        selectedIds.clear()
        photosLive.value = deviceImagesRepo.getDeviceImages()
        selectedCountLive.value = selectedIds.size
    }

    fun requestCamera() {
        cameraRequestedLive.value = true
    }

    fun finishSelection() {
        selectedPhotosLive.value = currentSelection()
    }

}
