/*
 * Loads the event data and its summary as two separate subscriptions. showEvent fills the
 * invitation, the title, date, host and location lines, the four reply counts and, when the event
 * has a video invitation, a preview of its first segment. showSummary shows a gifting button only
 * when the summary has gifting. Reply taps post indices that match GuestListFragment.REPLIES
 * order.
 */
package invitation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import basefragment.BaseFragment
import c4.startDateTime
import com.talrovo.R
import com.talrovo.android.legacy.api.jsonobject.fullAddress
import com.talrovo.android.models.EventData
import com.talrovo.android.models.v4.invitation.summary.EventSummary
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.video.VideoRepository
import deeplink.DeepLink
import extensions.ErrorHandler
import extensions.applySchedulers
import extensions.setVisible
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import model.SummaryItem
import org.koin.android.ext.android.inject
import util.OneTimeEvent
import x3.ViewEventDetailsSummaryBinding
import java.text.DateFormat

/**
 * The invitation tab of ViewEventActivity: the invitation, the event's details and the summary of
 * its replies. Tapping a reply count sends that reply group's position to the guest list tab.
 */
class InvitationTabFragment : BaseFragment() {

    private val eventRepository: EventRepository by inject()
    private val videoRepository: VideoRepository by inject()
    private val disposables = CompositeDisposable()
    private lateinit var binding: ViewEventDetailsSummaryBinding

    /**
     * Kept private and mutable; outside code observes the read-only positionEvents.
     */
    private val mutablePositionEvents = MutableLiveData<OneTimeEvent<Int>>()
    val positionEvents: LiveData<OneTimeEvent<Int>> = mutablePositionEvents

    /**
     * Read from the arguments on each use; throws if the id is missing.
     */
    private val eventId: String get() = requireArguments().getString(ARG_EVENT_ID)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewEventDetailsSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The four counts post 0 yes, 1 maybe, 2 no, 3 no reply, so tapping the maybe count posts
        // 1.
        listOf(binding.yesCount, binding.maybeCount, binding.noCount, binding.noReplyCount).forEachIndexed { position, count ->
            count.setOnClickListener { mutablePositionEvents.value = OneTimeEvent(position) }
        }
        eventRepository.getEventData(eventId).subscribe(::showEvent, ErrorHandler).addTo(disposables)
        eventRepository.getSummary(eventId).applySchedulers().subscribe(::showSummary, ErrorHandler).addTo(disposables)
    }

    private fun showEvent(data: EventData) {
        val event = data.event
        binding.invitationView.bindEventData(data)
        binding.invitationView.setStartDateValue(event.startDateTime())
        binding.summaryTitle.text = event.title
        // Formats a full date with a short time in the default locale.
        binding.summaryDate.text = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(event.startDateTime())
        binding.summaryHost.text = getString(R.string.hosted_by, event.hostName)
        // The address includes the venue name.
        binding.summaryLocation.text = event.fullAddress(withName = true)
        binding.yesCount.text = getString(R.string.summary_yes, data.summary.yesCount)
        binding.maybeCount.text = getString(R.string.summary_maybe, data.summary.maybeCount)
        binding.noCount.text = getString(R.string.summary_no, data.summary.noCount)
        // The no-reply count comes from undecidedCount.
        binding.noReplyCount.text = getString(R.string.summary_no_reply, data.summary.undecidedCount)
        // Only the first segment is previewed; with no segments the preview stays hidden.
        event.videoInvitationId?.let { videoId ->
            videoRepository.getVideoSegments(videoId).applySchedulers().subscribe({ segments ->
                segments.firstOrNull()?.let { segment ->
                    binding.videoPreview.setVisible(true)
                    binding.videoPreview.eventId = eventId
                    binding.videoPreview.videoSegment = segment
                }
            }, ErrorHandler).addTo(disposables)
        }
        // Posted after the event data is shown, asking for position 0 (the yes group); it repeats
        // on each emission of the event data.
        if (requireArguments().getBoolean(ARG_OPEN_GUEST_LIST)) mutablePositionEvents.value = OneTimeEvent(0)
    }

    private fun showSummary(summary: EventSummary) {
        // Without gifting the button keeps its layout state.
        val gifting = summary.gifting ?: return
        binding.giftingButton.setData(SummaryItem.Gifting(gifting.iconUrl, gifting.url, gifting.vendor_name))
        // A tap opens the gifting URL with ACTION_VIEW; a null URL does nothing.
        binding.giftingButton.onClick = { gifting.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
        binding.giftingButton.setVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also stops a pending video-segment lookup.
        disposables.clear()
    }

    companion object {
        private const val ARG_EVENT_ID = "eventId"
        private const val ARG_OPEN_GUEST_LIST = "openGuestList"

        /**
         * The arguments hold the event id and whether to open the guest list at once.
         */
        fun newInstance(
            eventId: String,
            startVideoChat: Boolean,
            externalLink: DeepLink? = null,
            openGuestList: Boolean = false,
        ) = InvitationTabFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EVENT_ID, eventId)
                putBoolean(ARG_OPEN_GUEST_LIST, openGuestList)
            }
        }
    }
}
