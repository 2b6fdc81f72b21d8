/*
 * Builds an AlertDialog whose list has the camera entry at index 0 and the gallery entry after it.
 * Picking one sets that entry's LiveData, while the cancel button or cancelling the dialog sets
 * closeClicks.
 */
package l6

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrovo.R

/** Asks where the new photo comes from: the camera or the gallery. Each choice, and closing, is told once through its LiveData. */
class PhotoChangerDialog : DialogFragment() {
    /**
     * Only read-only LiveData views of these are handed out, so just this dialog can set them.
     */
    private val cameraClicks = MutableLiveData<Unit>()
    private val galleryClicks = MutableLiveData<Unit>()
    private val closeClicks = MutableLiveData<Unit>()

    fun cameraClicks(): LiveData<Unit> = cameraClicks
    fun galleryClicks(): LiveData<Unit> = galleryClicks
    fun closeClicks(): LiveData<Unit> = closeClicks

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.crop_change_photo)
            .setItems(arrayOf(getString(R.string.crop_take_photo), getString(R.string.crop_choose_photo))) { _, which ->
                (if (which == 0) cameraClicks else galleryClicks).value = Unit
            }
            .setNegativeButton(R.string.cancel) { _, _ -> closeClicks.value = Unit }
            .create()

    /**
     * Back or a touch outside cancels the dialog without pressing the button, so closing is told
     * here too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        closeClicks.value = Unit
    }
}
