/*
 * Screen for composing a poll: the companion start puts the message type and event id into the
 * intent, onCreate binds the layout and builds a CreateQPollViewModel for that event, and button
 * clicks are forwarded to the view model. The activity serves as the view model's context owner,
 * and its public methods add option rows and set or clear validation errors. Each option row's
 * root view carries the option id, which links the view model's options to rows for deletion and
 * error display.
 */
package com.talrovo.android.flows.invitation.messaging.poll

import base.BaseActivity
import ui.AvatarPresenter
import ui.AvatarPresenterOwner
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.talrovo.R
import com.talrovo.android.di.getKoinViewModel
import com.talrovo.android.flows.invitation.messaging.QViewModel
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.google.android.material.textfield.TextInputLayout
import x3.ActivityCreateQPollBinding
import org.koin.core.parameter.parametersOf

class CreateQPollActivity : BaseActivity(), QViewModel.ContextOwner, AvatarPresenterOwner {

    override fun getContext(): Context = this

    companion object {
        /**
         * Does nothing on a null context; the extra keys must match those read in onCreate.
         */
        fun start(context: Context?, messageType: QMessageType, eventId: String) {
            context?.apply {
                val intent = Intent(context, CreateQPollActivity::class.java)
                intent.putExtra("messageType", messageType)
                intent.putExtra("eventId", eventId)
                context.startActivity(intent)
            }
        }
    }

    lateinit var viewModel: CreateQPollViewModel
    private lateinit var binding: ActivityCreateQPollBinding

    /**
     * Lazy because binding is only assigned in onCreate; reading it earlier throws.
     */
    override val avatarPresenter by lazy { AvatarPresenter(binding.createPollProgress) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_q_poll)

        // Throws if the activity was launched without an event id.
        val eventId = intent.getStringExtra("eventId")!!
        viewModel = getKoinViewModel { parametersOf(eventId) }

        // A missing or differently typed extra leaves messageType null.
        viewModel.messageType = (intent?.getSerializableExtra("messageType")
                as? QMessageType)

        binding.setQuestionState(viewModel.questionState)
        setupToolbar(binding.createPollToolbar)
        binding.createPollPublish.setOnClickListener(this::onPublishClicked)
        binding.createPollAddOption.setOnClickListener(this::onAddOptionClicked)
    }

    /**
     * The delete button sits inside the row root, whose id addOption set to the option id, so that
     * parent id selects both the option and the row to drop.
     */
    private fun onDeleteOption(view: View) {
        (view.parent as? View)?.let {
            viewModel.removeOption(it.id)
            binding.createPollOptions.removeView(it)
        }
    }

    private fun onPublishClicked(btn: View) {
        viewModel.submitPoll()
    }

    private fun onAddOptionClicked(btn: View) {
        // No row is inflated here; rows only appear through addOption.
        viewModel.addOption()
    }

    fun addOption(option: CreateQPollViewModel.PollOption) {
        // Inflates and attaches the row to the options container; this local binding shadows the
        // activity's.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
            R.layout.item_create_q_poll_option,
            binding.createPollOptions,
            true
        )
        // data-binding variable id of the option
        binding.setVariable(64, option)
        // Lets the error methods and onDeleteOption find this row by option id.
        binding.root.id = option.id

        val view = binding.root
        view.findViewById<View>(R.id.createPollOptionDelete)?.setOnClickListener(::onDeleteOption)
    }

    fun showOptionEmptyError(option: CreateQPollViewModel.PollOption, isValid: Boolean) {
        // Null when no row has this id, in which case nothing is shown.
        val optionContainer = findViewById<ViewGroup>(option.id)
        optionContainer?.findViewById<TextInputLayout>(R.id.createPollOption)?.apply {
            // A valid result clears the error; empty and length checks share this field, so
            // whichever call runs last decides the message.
            error = if (isValid) null else getString(R.string.poll_option_validation_message)
        }
    }

    fun showOptionLengthError(option: CreateQPollViewModel.PollOption, isValid: Boolean) {
        val optionContainer = findViewById<ViewGroup>(option.id)
        optionContainer?.findViewById<TextInputLayout>(R.id.createPollOption)?.apply {
            error = if (isValid) null else getString(R.string.poll_option_validation_length_message)
        }
    }

    fun showQuestionEmptyError(isValid: Boolean) {
        binding.createPollQuestion.apply {
            // Same clear-or-set rule as option errors, applied to the question field.
            error = if (isValid) null else getString(R.string.poll_question_validation_message)
        }

    }

    fun showQuestionLengthError(isValid: Boolean) {
        binding.createPollQuestion.apply {
            error =
                if (isValid) null else getString(R.string.poll_question_validation_length_message)
        }
    }

}
