/*
 * Backs a group chat screen by turning the hub repository's chat stream into a display list,
 * tracking whether sending is allowed, and passing sends, poll votes, poll deletions, renames and
 * leave requests to the repository. Subclasses decide whether a send is allowed and how it is
 * performed, and this class wraps each send with a length check and progress handling. attachView
 * must run before anything reads messageType. Each onGuestStatusChanged call drops the previous
 * round of stream subscriptions and subscribes again. The chat list, widget updates, widget
 * deletions and RSVP changes all write into the single messages LiveData.
 */
package com.talrovo.android.flows.invitation.messaging

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.flows.invitation.messaging.model.QPartyLineMessage
import com.talrovo.android.flows.invitation.messaging.model.QPartyLineMessageRSVPPrompt
import com.talrovo.android.flows.invitation.messaging.poll.CreateQPollActivity
import com.talrovo.android.legacy.api.jsonobject.isCancelled
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.repositories.EviteError
import di.AppInjector
import hub.QMessageHubRepository
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.inject
import platform.PlatformResources
import qmessage.QMessageState
import utils.PartyLineMessages
import extensions.applySchedulers
import extensions.logError
import utils.safeSubscribe
import extensions.showToast
import extensions.subscribeWithErrorHandler
import voting.PollVote

abstract class QMessageViewModel(eventId: String, private val platformResources: PlatformResources, schedulers: SchedulerConfig) :
    QViewModel<QMessageFragment>(eventId, schedulers) {

    /**
     * Resolved through the app's Koin injector on first access, and every stream and action below
     * goes through it.
     */
    protected val repository: QMessageHubRepository by AppInjector.inject()

    /**
     * Set only by attachView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var messageType: QMessageType

    /**
     * Set to true by onHubsUpdated and never reset here, so later updateState calls keep sending
     * disabled.
     */
    var readOnly = false
    /**
     * Holds only the subscriptions made by onGuestStatusChanged, so they can be removed from the
     * shared container without touching the others.
     */
    private val guestStatusDisposables = mutableListOf<Disposable>()
    private val messagesLiveDataLazy = lazy { MutableLiveData<MutableList<QPartyLineMessage>>() }
    /**
     * Starts from a default state so the non-null assertions in updateState and onHubsUpdated
     * hold.
     */
    private val stateLiveData =
        MutableLiveData<QMessageState>().apply { value = QMessageState() }

    val state: LiveData<QMessageState> = stateLiveData
    val messages: MutableLiveData<MutableList<QPartyLineMessage>>
        get() = messagesLiveDataLazy.value

    abstract fun isSendAllowed(): Boolean
    abstract fun buildSendCompletable(message: String): Completable

    fun updateState() {
        val state = stateLiveData.value!!
        // With no event loaded, isSendAllowed is false, because null == false is false. The
        // previous message is kept unless the event is cancelled.
        stateLiveData.value = state.copy(isCancelled = event?.isCancelled == true,
            message = if (event?.isCancelled == true) platformResources.getString(R.string.q_cancelled_event_message) else state.message,
            isSendAllowed = event?.isCancelled == false && !readOnly)
    }

    fun attachView(t: QMessageFragment, messageType: QMessageType) {
        super.attach(t)
        this.messageType = messageType
        notifyStop()
    }

    override fun showError(error: EviteError) {
        if (error.reason != null) {
            error.type
        }
    }


    fun sendMessage(message: String) {
        // The limit applies to the trimmed text. A 4005-character string with 10 surrounding
        // spaces trims to 3995 characters, so it passes and is sent trimmed. Over-limit text is
        // never sent, and the view gets the original untrimmed text back.
        if (message.trim().length > MAX_MESSAGE_LENGTH) {
            view?.showSendFailure(message, view?.viewContext?.getString(R.string.message_error_too_long,
                    MAX_MESSAGE_LENGTH) ?: "")
        }
        else {
            if (isSendAllowed()) {
                notifyStop()
            }
            // The completable is built and subscribed whether or not isSendAllowed holds, and only
            // notifyStop depends on it.
            buildSendCompletable(message = message.trim())
                .applySchedulers(schedulers)
                .doFinally { onSendSucceeded() }
                .subscribe({ onSendCompleted() }, { e -> showSendError(message, e) })
        }
    }

    private fun onSendSucceeded() {
        if (isSendAllowed()) {
            notifyStart()
        }
    }


    private fun onSendCompleted() {
        view?.hideSendProgress()
    }

    private fun showSendError(message: String, e: Throwable) {
        e.logError()
        // The untrimmed original message is handed back so the view can restore what the user
        // typed.
        view?.showSendFailure(message, view?.getString(R.string.message_error_try_again) ?: "")
    }

    override fun onHubsUpdated() {
        // The cancelled flag is reused here to show the read-only banner, and readOnly keeps
        // updateState from allowing sends again.
        readOnly = true
        val stateValue = stateLiveData.value!!
        stateLiveData.value = stateValue.copy(
            isCancelled = true,
            message = platformResources.getString(R.string.q_read_only_message),
            isSendAllowed = false
        )
    }

    override fun onGuestStatusChanged() {
        // Subscriptions from the previous call are removed from the shared container before the
        // list is cleared, so repeated calls do not stack duplicate observers that write into
        // messages.
        guestStatusDisposables.forEach { disposables.remove(it) }
        guestStatusDisposables.clear()
        // Each chat emission drops blank messages and then passes through mapMessages before
        // reaching the configured schedulers.
        val latestMessages = repository
            .chatSubject
            .map { filterNonEmptyMessages(it) }
            .map { mapMessages(it) }
            .applySchedulers(schedulers)
        addGuestStatusDisposable(
            latestMessages.subscribeWithErrorHandler { updatedMessages ->
                notifyStart()
                messages.value = updatedMessages
            }
        )


        addGuestStatusDisposable(
        repository
            .widgetChanges()
            .applySchedulers(schedulers)
            .subscribeWithErrorHandler { widget ->
                var updates = 0
                // The current list is changed in place, and it is posted again only if at least
                // one placeholder matched the widget, so unrelated widgets cause no update.
                val messages = messages.value
                messages?.filter {
                    it.widgetId == widget.firebaseKey
                }?.forEach { matchingPlaceholder ->
                    matchingPlaceholder.widget = widget
                    updates++
                }
                if (updates > 0) {
                    this.messages.value = messages
                }
            }
        )

        addGuestStatusDisposable(
            repository
                .deletedWidgetIds()
                .applySchedulers(schedulers)
                .subscribeWithErrorHandler { widgetId ->
                    messages.value?.let { messages ->
                        messages.firstOrNull { it.widgetId == widgetId }?.let { matchingPlaceholder ->
                            val updatedMessages = messages.toMutableList()
                            matchingPlaceholder.widget?.recentlyDeleted = true
                            this.messages.value = updatedMessages
                        }
                    }
                }
        )

        addGuestStatusDisposable(mGuestListCache.rsvpChangeSubject
            .applySchedulers(schedulers)
            .subscribeWithErrorHandler {
                // Any RSVP change removes the first RSVP prompt from the current list in place and
                // posts the same list again.
                messages.value?.let { messages ->
                    messages.firstOrNull { it is QPartyLineMessageRSVPPrompt }?.let { rsvpPrompt ->
                        messages.remove(rsvpPrompt)
                        this.messages.value = messages
                    }
                }
            })
        // Runs after the subscriptions so the header and send state reflect the current guest
        // status.
        refreshHeader()
        updateState()
    }

    private fun addGuestStatusDisposable(disposable: Disposable) {
        guestStatusDisposables.add(disposable)
        // Added to both lists: the base container disposes it when the model is cleared, and the
        // local list lets the next onGuestStatusChanged call remove it.
        disposables.add(disposable)
    }

    private fun mapMessages(messages: List<QPartyLineMessage>): MutableList<QPartyLineMessage> {
        val out = ArrayList<QPartyLineMessage>()
        var lastSender: String? = null
        var lastOutgoing: QPartyLineMessage? = null
        var lastTimestamp = 0L
        for (message in messages) {
            // The incoming message objects are changed directly, not copied, so later emissions
            // that reuse them carry these flags.
            message.message = message.message?.trim()

            // Show avatar and name only if message is not from same person
            if (lastSender == message.createdBy) {
                message.dontShowAvatarAndName = true
            } else {
                lastSender = message.createdBy
            }
            // Reset last message design
            message.lastOutgoingMessage = false
            message.currentUserId = currentRsvp?.userId
            message.avatarUrl = mGuestListCache.guestMap[message.createdBy ?: ""]?.avatarUrl


            // A message that points to a widget that is not yet attached gets no timestamp row and
            // does not advance lastTimestamp.
            val mandatoryWidgetMissing = !message.widgetId.isNullOrBlank() &&
                message.widget == null
            // Insert a timestamp row when more than 15 minutes passed since the previous one
            if (message.createdAt > lastTimestamp + 15 * 60_000 && !mandatoryWidgetMissing) {
                val timestamp = QPartyLineMessage()
                timestamp.type = "timestamp"
                timestamp.createdAt = message.createdAt
                lastTimestamp = message.createdAt
                out.add(timestamp)
            }

            // Keeps the newest message from the current user. On equal timestamps the earlier one
            // in the list wins.
            if (message.createdBy == currentRsvp?.userId && message.createdAt > (lastOutgoing?.createdAt ?: 0L)) {
                lastOutgoing = message
            }

            if (message.type == "rsvp") {
                // The non-null assertion throws if there is no active hub while an rsvp message is
                // present.
                PartyLineMessages.applyCurrentRsvp(message, view?.context, currentRsvp, repository.getActiveHub()!!)
                message.isLatestRsvp = false
            } else if (message.widgetId != null) {
                message.widget = repository.findWidgetById(message.widgetId)
            }
            out.add(message)

        }
        lastOutgoing?.lastOutgoingMessage = true
        // Each item is inserted at index 0, so the final order is hub header, event header, RSVP
        // prompt, then the messages.
        createRsvpPrompt(repository.getActiveHub()?.groupCategory)?.let {
            out.add(0, it)
        }

        event?.let {
            val eventHeaderItem =
                PartyLineMessages.createEventHeader(it, currentRsvp, repository.getActiveHub()?.groupCategory)
            eventHeaderItem?.let {
                out.add(0, it)
            }
        }

        repository.getActiveHub()?.let {
            it.hubHeader?.let {
                out.add(0, it)
            }
        }

        // Searches the full output, so exactly one rsvp message, the last in the list, ends up
        // flagged as latest.
        out.findLast {
            it.type == "rsvp"
        }?.let {
            it.isLatestRsvp = true
        }

        return out
    }

    private fun createRsvpPrompt(chatGroupCategory: String?): QPartyLineMessageRSVPPrompt? =
        if (currentRsvp?.response == "undecided" && chatGroupCategory == "h2g" && event?.isUpcoming != false) {
            QPartyLineMessageRSVPPrompt().apply {
                type = "rsvp_prompt"
                currentUserId = currentRsvp?.userId
            }
        } else null



    private fun filterNonEmptyMessages(messages: List<QPartyLineMessage>): List<QPartyLineMessage> {
        return messages
            .filter { !it.message.isNullOrBlank() }
    }

    override fun onCleared() {
        super.onCleared()
        // The repository is cleared after the base cleanup.
        repository.clear()
    }

    fun deletePoll(widgetId: String) {
        repository
            .deletePoll(widgetId)
            .applySchedulers(schedulers)
            .safeSubscribe(tag = TAG, message = {
                view?.context?.showToast(R.string.poll_delete_error)
            })
    }
   open fun onScrollChanged(visibleItemCount: Int, totalItemCount: Int) { }
    fun voteOnPoll(vote: PollVote) {
        repository
            .voteOnPoll(vote)
            .applySchedulers(schedulers)
            .safeSubscribe(
                tag = TAG,
                success = {
                    repository.findWidgetById(vote.widgetId)?.content?.let { content ->
                        Analytics.relay()
                            .accept(
                                AnalyticsEvent.InvitationAnalyticsEvent.QVotePoll(
                                    category = "tapEvent",
                                    eventId = event!!.id,
                                    messageType = messageType.readableName,
                                    question = content.question,
                                    optionCount = content.options.size.toString(),
                                    voteOption = content.options[vote.optionIndex] ?: "",
                                    tag = "QMessageViewModel"
                                    )
                            )
                    }
                },
                message = {
                    view?.context?.showToast(R.string.poll_vote_error)
                    messages.value?.toList()?.let {
                        view?.showMessages(it)
                    }
                }
            )
    }

    private fun refreshHeader() {
        if (messageType !== QMessageType.ONE_TO_ONE && currentRsvp != null &&
            (currentRsvp!!.guestType == "host" || currentRsvp!!.guestType == "cohost")) {

        }
        view?.renderHeader()
    }

    companion object {
        /**
         * Compared against the trimmed length in sendMessage.
         */
        private const val MAX_MESSAGE_LENGTH = 4000
        private const val TAG = "QMessageViewModel"
    }

    fun openParticipants() {
        QParticipantsActivity.start(view?.context, eventId)
    }

    fun openCreatePoll() {
        // Does nothing until the event is loaded.
        event?.let {
            CreateQPollActivity.start(view?.viewContext, messageType, it.id)
        }
    }

    fun renameGroup(newName: String?) {
        repository
            .renameGroup(newName)
            .safeSubscribe(success = {
                view?.context?.let {
                    // The success toast includes the new name, which may be null.
                    it.showToast(it.getString(R.string.message_group_rename_success, newName))
                }
            }, message = {
                view?.context?.showToast(R.string.message_rename_group_error)
            })
    }

    fun leaveGroup() {
        // Delegates to the inherited overload and closes the hosting activity on success.
        leaveGroup(onSuccess = {
            view?.activity?.finish()
        },
        onError = {
            view?.activity?.showToast(R.string.message_leave_group_error)
        })
    }
}
