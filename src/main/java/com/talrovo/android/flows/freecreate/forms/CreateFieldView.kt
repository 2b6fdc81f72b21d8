/*
 * Text form field that inflates a layout holding an EviteEditText and an icon, then validates the
 * edit text's content through FormField. Construction reads styled attributes for the hint,
 * counter limit, field type, IME action and button mode. In button mode, taps on the view go to
 * the icon. Otherwise, focus changes drive the counter and validation. Failed validations show a
 * message and add bottom margin, which clearError removes.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.text.InputFilter
import android.telephony.PhoneNumberFormattingTextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrovo.R
import com.talrovo.android.widgets.EviteEditText
import extensions.dpToPx
import extensions.withStyledAttributes

open class CreateFieldView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), FormField {

    override fun addValidators(validators: List<Validator>) {
        super.addValidators(validators)
    }

    open val containerView: View
        get() = this
    // The init block reads this property, so an override must work before the subclass's own
    // fields are set. A getter returning a constant, as in CreateHostMessageFieldView, does.
    open val layoutRes = R.layout.view_form_field

    private var imeOptionsEnabled = false

    // Assigning validators calls refresh at once.
    override var validators: List<Validator> = emptyList()
        set(value) {
            field = value
            refresh()
        }

    override fun refresh() {
        super.refresh()
    }

    private var buttonMode = false

    // In button mode the edit text cannot take focus and any tap performs the icon's click, so no
    // focus listener is installed. Otherwise the counter shows only while the field is focused and
    // has a limit, and losing focus runs validate(false), which clears errors without showing new
    // ones.
    private fun setButton(value: Boolean) {
        buttonMode = value
        if (value) {
            fieldEditText?.editText?.isFocusable = false
            setOnClickListener { imageIcon?.performClick() }
        } else {
            fieldEditText?.setOnFocusChangeListener { _, hasFocus ->
                fieldEditText?.isCounterEnabled = hasFocus && counterMax > -1
                refresh()
                clearError()
                if (hasFocus) {
                    clearError()
                } else {
                    validate(false)
                }
            }
        }
    }

    private var hintRes = -1


    // -1 means no limit. Example: 50 sets counterMaxLength to 50 and replaces the edit text's
    // filters with LengthFilter(50), so input stops at 50 characters. Values of -1 or less only
    // update the stored field.
    var counterMax = -1
        set(value) {
            field = value
            if (value > -1) {
                fieldEditText?.counterMaxLength = value
                fieldEditText?.isCounterEnabled = fieldEditText?.isFocused ?: false
                fieldEditText?.editText?.filters = arrayOf(InputFilter.LengthFilter(counterMax))
            }
        }

    // Formatted into the blank and length error messages; empty when the attribute is absent.
    protected open var fieldType: String = ""


    override fun isEmpty() = textToValidate.isEmpty()
    override var validColorRes = R.color.valid_date_blue


    var fieldEditText: EviteEditText? = null
    val text: String
        get() = fieldEditText?.text.toString()
    override val textToValidate: String
        get() = fieldEditText?.text.toString()
    override val hasFocus: Boolean
        get() = fieldEditText?.isFocused ?: false
    override val imageIcon: CreateFormImageView?
        get() = findViewById(R.id.fieldIcon)

    override fun config() = super.config()

    // Stays -1 unless initAttributes changes it; init applies it as next focus only when above -1.
    override var focusNext = -1

    // fieldEditText is looked up before the styled attributes are read. The hint, next-focus and
    // IME settings are applied only after the lookup.
    init {
        inflate(context, layoutRes, this)
        fieldEditText = rootView.findViewById(R.id.fieldEditText)
        withStyledAttributes(attrs, context, R.styleable.CreateField) {
            hintRes = getResourceId(3, -1)
            counterMax = getInteger(2, -1)
            fieldType = getString(5) ?: ""
            imeOptionsEnabled = getBoolean(4, false)
            setButton(getBoolean(0, false))
        }
        initAttributes(context, attrs)

        hintRes.takeIf { it > -1 }?.let { fieldEditText?.hint = context.getString(it) }
        focusNext.takeIf { it > -1 }?.let { fieldEditText?.nextFocusDownId = it }
        if (imeOptionsEnabled) {
            fieldEditText?.editText?.imeOptions = IME_ACTION_DONE
        }
    }

    // Returns early while the view has no layout params yet; dp are converted to pixels.
    private fun setMarginBottom(value: Float) {
        val params = layoutParams as ViewGroup.MarginLayoutParams? ?: return
        params.bottomMargin = context.dpToPx(value).toInt()
        layoutParams = params
    }

    open fun clearError() {
        fieldEditText?.error = null
        setMarginBottom(0f)
    }

    // Reserves 20 dp below the field for the error text.
    open fun showError(@StringRes stringRes: Int) {
        fieldEditText?.error = context.getString(stringRes)
        setMarginBottom(20f)
    }

    open fun showError(msg: String) {
        fieldEditText?.error = msg
        setMarginBottom(20f)
    }

    // The previous error is cleared first, so a passing or unmapped result leaves no error. With
    // showError true, each listed result shows its message; MAX_LENGTH, for example, formats
    // fieldType and counterMax into the text.
    override fun validate(showError: Boolean, extra: Any?): ValidationResult {
        clearError()
        return super.validate(showError, extra).apply {

            if (!showError) {
                return@apply
            }

            when (this) {
                ValidationResult.BLANK_OR_NULL -> showError(context.getString(R.string.not_blank_error, fieldType))
                ValidationResult.MAX_LENGTH -> showError(context.getString(R.string.incorrect_length_error, fieldType, counterMax))
                ValidationResult.PHONE_INVALID -> showError(context.getString(R.string.invalid_phone_error))
                ValidationResult.EMAIL_INVALID -> showError(context.getString(R.string.error_invalid_email))
                ValidationResult.PHONE_US_ONLY -> showError(context.getString(R.string.invalid_us_only_error))
                else -> {
                }
            }
        }
    }

    // Null is ignored, and text equal to the current content skips both setText and refresh.
    open fun setText(text: String?) {
        text?.let {
            if (it != fieldEditText?.text.toString()) {
                fieldEditText?.setText(it)
                refresh()
            }
        }
    }

    fun addPhoneFormatting() {
        fieldEditText?.addWatcher(PhoneNumberFormattingTextWatcher())
    }

    fun requestEditFocus() {
        fieldEditText?.requestEditFocus()
    }

    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)
    }

    open fun setInputType(type: Int) {
        fieldEditText?.editText?.inputType = type
    }
}
