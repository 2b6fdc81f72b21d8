/*
 * Fills an ImageView with the event's thumbnail and wraps it in an AlertDialog with an OK button.
 * The URL comes from formatting ApiManager's thumbnail URL format with the "eventId" argument.
 * That argument is set only by show(), and a placeholder image stays up until the load finishes.
 */
package preview

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import api.ApiManager
import api.thumbnailUrlFormat
import com.bumptech.glide.Glide
import com.talrovo.R
import org.koin.android.ext.android.inject

/** Shows the event's invitation as its guests will see it (the event's thumbnail). */
class PreviewDialog : DialogFragment() {

    private val apiManager: ApiManager by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val image = ImageView(requireContext()).apply { id = R.id.preview_image; adjustViewBounds = true }
        // The thumbnail URL is rebuilt on each dialog creation from the current format and the
        // argument.
        Glide.with(this).load(String.format(apiManager.thumbnailUrlFormat(), requireArguments().getString("eventId")))
            .placeholder(R.drawable.thumb_mobile_2_placeholder).into(image)
        return AlertDialog.Builder(requireContext()).setView(image).setPositiveButton(R.string.ok, null).create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, eventId: String) =
            PreviewDialog().apply { arguments = bundleOf("eventId" to eventId) }.show(fragmentManager, "PreviewDialog")
    }
}
