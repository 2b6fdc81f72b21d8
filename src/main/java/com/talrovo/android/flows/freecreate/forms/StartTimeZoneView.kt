/*
 * A form field that shows the abbreviation of a chosen time zone. Tapping either the view or its
 * edit text launches TimeZoneActivity with the current zone. At construction the icon is hidden,
 * the text's start margin is zeroed, and edit focus is turned off after a short delay. Validation
 * reports blank when the shown text is empty or missing.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import utils.ViewUtils
import com.talrovo.R
import com.talrovo.android.flows.freecreate.forms.tz.TimeZoneActivity
import com.talrovo.android.models.tz.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartTimeZoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): CreateFieldView(context, attrs, defStyleAttr), ContainerField {

    init {
        imageIcon?.visibility = View.GONE
        fieldEditText?.let { ViewUtils.setStartMargin(it, 0) }
        preventFocus()

        setOnClickListener { openTimeZonePicker() }
        fieldEditText?.setOnClickListener { openTimeZonePicker() }
    }

    var tz: TimeZone? = null
        set(value) {
            // A null zone, or one without an abbreviation, is ignored, leaving the previous zone
            // and text in place.
            val abbr = value?.timezoneAbbr ?: return
            field = value
            tzDisplayName = abbr
        }

    /**
     * Each assignment pushes the value into the field through setText.
     */
    private var tzDisplayName = ""
        set(value) {
            field = value
            setText(value)
        }


    /**
     * Does nothing when the context is not an AppCompatActivity.
     */
    private fun openTimeZonePicker() {
        (context as? AppCompatActivity)?.let {
            TimeZoneActivity.start(it, tz)
        }
    }

    override fun validate(showError: Boolean, extra: Any?): ValidationResult {
        clearError()
        val result = when {
            // A missing edit text counts as blank, as does whitespace-only text.
            fieldEditText?.text?.isBlank() != false -> ValidationResult.BLANK_OR_NULL
            else -> ValidationResult.VALID
        }

        if (!showError) return result
        (when (result) {
            ValidationResult.BLANK_OR_NULL -> context.getString(
                R.string.not_blank_error,
                context.getString(R.string.time_zone)
            )

            else -> null
        })?.let { showError(it) }
        return result
    }

    private fun preventFocus() {
        // Runs on the main thread 300 ms after construction; GlobalScope ties it to no lifecycle,
        // so it is not cancelled with the view.
        GlobalScope.launch(Dispatchers.Main) {
            delay(300)
            fieldEditText?.disableEditFocus()
        }
    }
}
