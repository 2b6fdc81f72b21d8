/*
 * Loads one event by the id passed in its arguments and draws it on the invitation card, while
 * publishing the event's title through toolbarTitle for whoever hosts the fragment. newInstance
 * stores the id, onViewCreated asks the repository for the event, and showCard fills the card view
 * and the message when the data arrives. The request is held in a CompositeDisposable that is
 * cleared when the view is destroyed, so no result is drawn into a binding whose view has gone.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import basefragment.BaseFragment
import c4.startDateTime
import com.talrovo.android.models.EventData
import com.talrovo.android.repositories.EventRepository
import extensions.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import x3.FragmentCardInvitationBinding

/** The event's invitation drawn as a card, with the host's message; the toolbar shows the event's title. */
class CardInvitationFragment : BaseFragment() {

    private val eventRepository: EventRepository by inject()
    private val disposables = CompositeDisposable()
    private lateinit var binding: FragmentCardInvitationBinding

    private val mutableToolbarTitle = MutableLiveData<String>()
    /**
     * Read-only view of the title; only showCard writes it, once per loaded event.
     */
    val toolbarTitle: LiveData<String> = mutableToolbarTitle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardInvitationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment has no arguments and the !! throws when the id
        // is missing, so the fragment has to be created through newInstance; load failures go to
        // ErrorHandler and leave the card empty.
        eventRepository.getEventData(requireArguments().getString(ARG_EVENT_ID)!!).subscribe(::showCard, ErrorHandler).addTo(disposables)
    }

    private fun showCard(data: EventData) {
        mutableToolbarTitle.value = data.event.title
        binding.cardInvitation.bindEventData(data)
        binding.cardInvitation.setStartDateValue(data.event.startDateTime())
        binding.cardInvitation.setTitle(data.event.title)
        binding.cardInvitation.setHostName(data.event.hostName)
        // A null message is shown as empty text.
        binding.cardMessage.text = data.event.message.orEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the composite usable, so a later view of the same
        // fragment instance can add a new subscription.
        disposables.clear()
    }

    companion object {
        private const val ARG_EVENT_ID = "eventId"

        fun newInstance(eventId: String) = CardInvitationFragment().apply {
            arguments = Bundle().apply { putString(ARG_EVENT_ID, eventId) }
        }
    }
}
