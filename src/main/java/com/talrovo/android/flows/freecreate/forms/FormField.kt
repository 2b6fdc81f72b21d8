package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.talrovo.R
import com.talrovo.android.widgets.EviteEditText
import extensions.withStyledAttributes

/** What a form field's check gives: valid, or the reason it is not. */
enum class ValidationResult {
    VALID, BLANK_OR_NULL, MAX_LENGTH, EMAIL_INVALID, PHONE_INVALID, PHONE_US_ONLY,
    START_TIME_INVALID, END_TIME_BEFORE_START, COHOST_INVALID
}

/** The state of a field's icon: [status] -1 (none yet), 0 empty, 1 valid, 2 invalid, 3 set from outside; tinted [colorRes]. */
data class FormConfig(val status: Int, @ColorRes val colorRes: Int)

/**
 * A form input that checks its text with its [validators] and tints its icon by the result.
 * The validators come from code or from the layout (`app:validators="required|email"`).
 */
interface FormField {
    var validators: List<Validator>
        get() = emptyList()
        set(value) {}
    val textToValidate: String get() = ""
    val hasFocus: Boolean
    val imageIcon: CreateFormImageView?
    var validColorRes: Int
    var focusNext: Int

    fun isEmpty(): Boolean = textToValidate.isEmpty()

    fun addValidators(validators: List<Validator>) {
        this.validators = this.validators + validators
    }

    /** The first failing validator's result, or VALID; [showError] and [extra] are for the fields that show or compare. */
    fun validate(showError: Boolean = false, extra: Any? = null): ValidationResult =
        validators.map { it.validate(textToValidate) }.firstOrNull { it != ValidationResult.VALID }
            ?: ValidationResult.VALID

    fun config(): FormConfig = when {
        isEmpty() -> FormConfig(0, R.color.inactive_gray)
        validators.all { it.validate(textToValidate) == ValidationResult.VALID } -> FormConfig(1, validColorRes)
        else -> FormConfig(2, R.color.invalid_red)
    }

    fun refresh() {
        imageIcon?.applyState(config())
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        withStyledAttributes(attrs, context, R.styleable.FormField) {
            val flags = getInt(R.styleable.FormField_validators, 0)
            if (flags != 0) addValidators(listOfNotNull(
                RequiredValidator().takeIf { flags and 1 != 0 },
                EmailValidator().takeIf { flags and 2 != 0 },
                PhoneValidator().takeIf { flags and 4 != 0 }
            ))
        }
    }
}

/** A field made of other views (date and zone, co-host rows): it validates them itself. */
interface ContainerField : FormField {
    val isValidationEnabled: Boolean get() = true
}

/** The form's fields set their inner EviteEditText's text through this. */
fun EviteEditText.setText(value: String?) {
    text = value
}

/** An optional date field's hint: says it is optional while the field is empty. */
fun CreateFieldView.adjustHint() {
    fieldEditText?.hint = context.getString(if (text.isBlank()) R.string.end_time_optional else R.string.select_end_time)
}
