/*
 * Builds an AlertDialog around an ImageView that Glide fills with the event's rendered invitation
 * image. The event comes only from the repository's cache, keyed by the "eventId" argument, and
 * nothing is fetched here. If the event is not cached, the image gets a null URL and the title
 * falls back to package_preview. show() is the way to open it with its argument set.
 */
package preview

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.talrovo.R
import com.talrovo.android.repositories.EventRepository
import org.koin.android.ext.android.inject

/** Shows the invitation as its guests will get it: the event's rendered card. */
class PackagePreviewDialog : DialogFragment() {
    private val eventRepository: EventRepository by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read on every dialog creation, so a recreated dialog looks up the cache again.
        val event = eventRepository.getCachedEvent(requireArguments().getString(EVENT_ID).orEmpty())?.event
        val image = ImageView(requireContext()).apply { adjustViewBounds = true }
        Glide.with(this).load(event?.options?.mRenderedImageUrl).into(image)
        // The positive button has no listener; it only closes the dialog.
        return AlertDialog.Builder(requireContext())
            .setTitle(event?.title ?: getString(R.string.package_preview))
            .setView(image)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    companion object {
        private const val EVENT_ID = "eventId"

        fun show(fragmentManager: FragmentManager, eventId: String) {
            PackagePreviewDialog().apply { arguments = Bundle().apply { putString(EVENT_ID, eventId) } }
                .show(fragmentManager, "PackagePreviewDialog")
        }
    }
}
