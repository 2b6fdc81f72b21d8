/*
 * Combines a radio group and a text field into one input that holds either an email address or a
 * phone number. A separate draft and error are kept for each type, so switching types restores
 * what was shown before. When the radio selection changes, the field is reconfigured: the text is
 * cleared silently, then the input type, length filter and phone formatter are set, and the saved
 * draft and error are put back. Typed text is recorded by a watcher unless `runSilently` is
 * active, and is forwarded to `inputCallback`. `contact` reads from the stored drafts rather than
 * from the widget.
 */
package com.talrovo.android.flows.guest.edit.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.telephony.PhoneNumberFormattingTextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrovo.R
import com.google.android.material.textfield.TextInputLayout
import logging.AppLogger
import model.TransportType
import utils.PhoneFormatter
import extensions.setVisible
import search.SearchWatcherAdapter

class EmailOrPhoneFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private var inputLayout: TextInputLayout
    private var radioGroup: RadioGroup
    /**
     * True only while `runSilently` runs a block; the text watcher ignores changes while it is
     * set.
     */
    private var suppressChanges = false

    private val focusLiveData = MutableLiveData<TransportType>()
    val onFocusLiveData: LiveData<TransportType>
        get() = focusLiveData

    private fun onTransportTypeChanged() {
        AppLogger.info("input type changed to ${transportType}")
        applyInputConfig()
    }

    /**
     * A null value means nothing was typed for that type; the watcher stores empty text as null.
     */
    private val contactByType = mutableMapOf<TransportType, String?>(
        TransportType.EMAIL to null,
        TransportType.PHONE to null
    )
    private val errorByType = mutableMapOf<TransportType, String?> (
        TransportType.EMAIL to null,
        TransportType.PHONE to null
    )

    var inputCallback: ((TransportType, CharSequence) -> Unit)? = null

    private val textWatcher = SearchWatcherAdapter {
        if (!suppressChanges) {
            // Keyed by the currently checked type, so text is filed under whichever radio button
            // is selected at the moment it changes.
            contactByType[transportType] = if (it.isNotEmpty()) {
                it
            } else {
                null
            }
            AppLogger.debug("input change: $contactByType")
            inputCallback?.invoke(transportType, it)
        }
    }

    private fun inputTypeFor(type: TransportType) = when (type) {
        TransportType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        TransportType.PHONE -> InputType.TYPE_CLASS_PHONE
    }

    private fun maxLengthFor(type: TransportType) = when (type) {
        TransportType.EMAIL -> context.resources.getInteger(R.integer.email_max_length)
        TransportType.PHONE -> context.resources.getInteger(R.integer.phone_max_length)
    }

    private fun radioButtonIdFor(type: TransportType) = when (type) {
        TransportType.EMAIL -> R.id.view_email_phone_email_radio
        TransportType.PHONE -> R.id.view_email_phone_phone_radio
    }

    private fun applyInputConfig() {
        emailPhoneEditText?.let { editText ->
            runSilently {
                editText.text?.clear()
            }
            editText.inputType = inputTypeFor(transportType)
            editText.filters = arrayOf(InputFilter.LengthFilter(maxLengthFor(transportType)))
            if (transportType == TransportType.PHONE) {
                // The lazy watcher is a single instance, so the listener removed here is the same
                // one that was added.
                editText.addTextChangedListener(phoneWatcher)
            } else {
                editText.removeTextChangedListener(phoneWatcher)
            }
            editText.setText(contactByType[transportType])
            editText.error = errorByType[transportType]
            // The listener is replaced on every reconfiguration. It reads `transportType` when
            // focus arrives and publishes that type.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusLiveData.value = transportType
                }
            }
        }
    }

    // Text changes made inside the block are not recorded by the text watcher
    private fun runSilently(block: () -> Unit) {
        suppressChanges = true
        block.invoke()
        suppressChanges = false
    }

    var transportVisible: Boolean = true
        set(value) {
            field = value
            radioGroup.setVisible(value)
        }

    private val phoneWatcher by lazy { PhoneNumberFormattingTextWatcher() }

    init {

        // Views are looked up first because the `isEnabled` and `transportVisible` assignments
        // below, and `setInputType`, all touch `radioGroup` or `inputLayout`.
        inflate(context, R.layout.view_email_or_phone, this)
        inputLayout = findViewById(R.id.view_email_phone_text_input_layout)
        radioGroup = findViewById(R.id.view_email_phone_radio_group)
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.EmailOrPhoneFieldView, 0, 0)

            // Reads the first styleable attribute, defaulting to true. When it is false, the view
            // is disabled and the type selector is hidden.
            val enabled = a.getBoolean(0, true)
            isEnabled = enabled
            transportVisible = enabled
            a.recycle()
        }
        emailPhoneEditText?.addTextChangedListener(textWatcher)
        // The listener is registered before `setInputType`, so the initial check to EMAIL goes
        // through `applyInputConfig` and configures the field.
        radioGroup.setOnCheckedChangeListener { _, _ -> onTransportTypeChanged() }
        setInputType(TransportType.EMAIL)
    }

    val emailPhoneEditText: EditText?
        get() = inputLayout.editText

    fun setErrorText(type: TransportType, errorText: String?) {
        errorByType[type] = errorText
        AppLogger.info("setErrorText(): $errorByType")
        if (type == transportType) {
            runSilently {
                emailPhoneEditText?.error = errorText
            }
        }
    }

    override fun setEnabled(b: Boolean) {
        super.setEnabled(b)
        inputLayout.isEnabled = b
        // The radio group is visible only when the view is enabled and `transportVisible` is true.
        // For example, enabled with `transportVisible` false gives GONE.
        radioGroup.visibility = if (b && transportVisible) View.VISIBLE else View.GONE
    }

    /**
     * `checkedRadioButtonId` is -1 when no button is checked, which falls to the `else` branch and
     * throws.
     */
    val transportType: TransportType
        get() =
            when (radioGroup.checkedRadioButtonId) {
                R.id.view_email_phone_email_radio -> TransportType.EMAIL
                R.id.view_email_phone_phone_radio -> TransportType.PHONE
                else -> throw IllegalStateException("unknown id!")
            }

    /**
     * Built from the stored draft rather than the EditText text. It returns an empty string when
     * nothing was typed, and a phone draft is passed through `PhoneFormatter.format`.
     */
    val contact: String
        get() =
            when (radioGroup.checkedRadioButtonId) {
                R.id.view_email_phone_email_radio -> contactByType[TransportType.EMAIL].orEmpty()
                R.id.view_email_phone_phone_radio -> {
                    PhoneFormatter.format(contactByType[TransportType.PHONE].orEmpty())
                }
                else -> throw IllegalStateException("unknown id!")
            }

    fun setInputType(type: TransportType) {
        // Checking the button fires the change listener, which reconfigures the field for the new
        // type.
        radioGroup.check(radioButtonIdFor(type))
    }

}
