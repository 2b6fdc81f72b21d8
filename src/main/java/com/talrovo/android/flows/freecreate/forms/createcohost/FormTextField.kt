package com.talrovo.android.flows.freecreate.forms.createcohost

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.talrovo.android.flows.freecreate.forms.CreateFieldView
import com.talrovo.android.flows.freecreate.forms.ValidationResult

/** A text field of a co-host row: a blank value shows [emptyFieldTextRes] as its error. */
abstract class FormTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CreateFieldView(context, attrs, defStyleAttr) {

    @get:StringRes
    abstract val emptyFieldTextRes: Int

    /** The inner field's input type (CreateFieldView.setInputType under a property's name). */
    var inputType: Int
        @JvmName("fieldInputType") get() = fieldEditText?.editText?.inputType ?: 0
        @JvmName("changeFieldInputType") set(value) = setInputType(value)

    fun requestFieldFocus() = requestEditFocus()

    override fun validate(showError: Boolean, extra: Any?): ValidationResult =
        super.validate(showError, extra).also {
            if (showError && it == ValidationResult.BLANK_OR_NULL) showError(emptyFieldTextRes)
        }
}
