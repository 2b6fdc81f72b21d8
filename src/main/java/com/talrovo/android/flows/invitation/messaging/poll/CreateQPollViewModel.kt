/*
 * Backs a poll-creation screen: it holds the question and a keyed set of answer options as
 * bindable state, checks them, and sends the trimmed question and non-blank option texts to
 * hubRepository.createPoll. The activity calls attach first, which seeds at least two options.
 * After that, addOption and removeOption keep each option's numbered hint, its removable flag and
 * the add-enabled flag in step with the option count. The setters on QuestionState and PollOption
 * call the view as text arrives, while validateInput raises errors on submit. A successful submit
 * logs an analytics event when a message type is set, then closes the screen.
 */
package com.talrovo.android.flows.invitation.messaging.poll

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.QViewModel
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.repositories.EviteError
import analytics.Analytics

class CreateQPollViewModel(
    eventId: String,
    schedulers: SchedulerConfig
) : QViewModel<CreateQPollActivity>(eventId, schedulers) {

    val questionState = QuestionState()
    /**
     * Keyed by each option's generated view id; mutableMapOf keeps insertion order, which sets the
     * order of hints, submitted texts and validation.
     */
    val options = mutableMapOf<Int, PollOption>()
    /**
     * Result of the last count check in updateRemovableOptions, so options are only rewritten when
     * the count crosses the threshold.
     */
    private var hasMultipleOptions = false

    var messageType: QMessageType? = null

    override fun showError(error: EviteError) = Unit

    override fun attach(view: CreateQPollActivity) {
        super.attach(view)
        notifyStop()

        // Starts with two options, the minimum number of filled options validateInput accepts. A
        // screen recreated on rotation gets the options it already had instead.
        options.values.forEach { view.addOption(it) }
        for (i in options.size until 2) {
            addOption()
        }
    }

    fun addOption() {
        PollOption().apply {
            // Computed before the option is stored, so the third option added gets position 3.
            val position = options.size + 1
            hint = view?.getString(R.string.poll_option_hint, position)
            // Takes the flag from before this option is counted; if the new count goes above two,
            // updateRemovableOptions below flips it for every option, this one included.
            isRemovable = hasMultipleOptions
            id = View.generateViewId()
            options[this.id] = this
            view?.addOption(this)
        }
        updateRemovableOptions()
        updateAddEnabled()
    }

    fun removeOption(id: Int) {
        options.remove(id)
        updateRemovableOptions()
        updateAddEnabled()
        // Hints follow map order, so removing the second of three options renumbers the remaining
        // two to 1 and 2.
        renumberOptionHints()
    }

    fun submitPoll() {
        if (validateInput()) {
            notifyStop()

            // Submit stays disabled while the request runs; doFinally turns it back on after
            // success and error alike.
            questionState.submitEnabled = false

            val question = questionState.text!!.trim().toString()
            disposables.add(
                hubRepository.createPoll(question, collectOptionTexts(options))
                    .applySchedulers(schedulers)
                    .doFinally {
                        questionState.submitEnabled = true
                        notifyStart()
                    }
                    .subscribeWithErrorHandler {
                        // Sent only when messageType has a readable name; the option count given
                        // is options.size, which includes blank options that were not submitted.
                        messageType?.readableName?.let {
                            Analytics.relay().accept(
                                AnalyticsEvent.InvitationAnalyticsEvent.QCreatePoll(
                                    event!!.id, it, question, options.size.toString(), "CreatePollViewModel"
                                )
                            )
                        }
                        view?.finish()
                    }
            )
        }
    }

    fun validateInput(): Boolean {
        // Checking goes on after a failure, so every problem is shown at once.
        var isValid = true
        if (questionState.text.isNullOrBlank()) {
            view?.showQuestionEmptyError(false)
            isValid = false
        }
        questionState.text?.let {
            // Length is measured after trimming, so surrounding spaces do not count toward the 140
            // limit.
            if (it.trim().length > questionState.maxLength) {
                view?.showQuestionLengthError(false)
                isValid = false
            }
        }
        // The empty error goes only to the first blank option, and only when fewer than two are
        // filled. Blank options are otherwise skipped, as collectOptionTexts leaves them out.
        var foundNotFilledOption: PollOption? = null
        var filledOptions = 0
        options.onEach { (_, option) ->
            if (option.text.isNullOrBlank()) {
                if (foundNotFilledOption == null) {
                    foundNotFilledOption = option
                }
            } else {
                filledOptions++
            }
            option.text?.let {
                if (it.trim().length > option.maxLength) {
                    view?.showOptionLengthError(option, false)
                    isValid = false
                }
            }
        }
        // Example: options "a", "" and "" give one filled option, so this fails and only the
        // second option shows the empty error; "a", "b", "" passes.
        if (filledOptions < 2) {
            isValid = false
            foundNotFilledOption?.let {
                view?.showOptionEmptyError(it, false)
            }
        }
        return isValid
    }

    override fun onGuestStatusChanged() {
        notifyStart()
        questionState.submitEnabled = true
    }

    private fun updateAddEnabled() {
        // Adding the sixth option disables the add action, and removing one enables it again.
        questionState.addEnabled = options.size < 6
    }

    private fun updateOptionViews() {
        for ((_, option) in options) {
            // Runs whenever any option gets non-blank text, and passes true for every option,
            // unlike the false that validateInput passes.
            view?.showOptionEmptyError(option, true)
        }
    }

    private fun updateRemovableOptions() {
        // Options can be removed only while more than two exist, which keeps the two filled
        // options validateInput requires reachable.
        val hasTwoOrMoreOptions = options.size > 2
        if (hasTwoOrMoreOptions != hasMultipleOptions) {
            hasMultipleOptions = hasTwoOrMoreOptions
            options.onEach { (_, value) -> value.isRemovable = hasMultipleOptions }
        }
    }

    private fun renumberOptionHints() {
        var position = 0
        options.onEach { (_, value) ->
            value.hint = view?.let {
                position++
                it.getString(R.string.poll_option_hint, position)
            }
        }
    }

    private fun collectOptionTexts(options: Map<Int, PollOption>): List<String> {
        val texts = mutableListOf<String>()
        options.onEach { (_, option) ->
            if (!option.text.isNullOrBlank()) texts.add(option.text!!.trim())
        }
        return texts
    }

    // The numbers passed to notifyPropertyChanged are the generated data-binding property ids.
    inner class QuestionState : BaseObservable() {
        @get:Bindable
        var text: String? = null
            set(value) {
                field = value
                if (!value.isNullOrBlank()) {
                    view?.showQuestionEmptyError(true)
                }
                notifyPropertyChanged(72)
            }
        @get:Bindable
        var submitEnabled = false
            set(value) {
                field = value
                notifyPropertyChanged(24)
            }
        @get:Bindable
        var addEnabled = false
            set(value) {
                field = value
                notifyPropertyChanged(23)
            }
        /**
         * Checked against the trimmed question text in validateInput.
         */
        val maxLength = 140
    }

    inner class PollOption : BaseObservable() {
        @get:Bindable
        var text: String? = null
            set(value) {
                field = value
                if (!value.isNullOrBlank()) {
                    updateOptionViews()
                }
                notifyPropertyChanged(78)
            }
        @get:Bindable
        var hint: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(40)
            }
        @get:Bindable
        var isRemovable = false
            set(value) {
                field = value
                notifyPropertyChanged(25)
            }
        /**
         * Stays -1 until addOption assigns a generated view id and uses it as the map key.
         */
        var id: Int = -1
        val maxLength = 24
    }
}
