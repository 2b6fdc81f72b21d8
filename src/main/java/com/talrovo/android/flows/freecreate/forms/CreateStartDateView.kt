/*
 * Pairs a date view and a time-zone view from one inflated layout and presents them as a single
 * ContainerField. validate runs both children and reduces their results to one. date and the
 * date-set listener pass straight through to the date view. Time-zone changes come in through tz,
 * which notifies callback and then updates the time-zone view.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrovo.R
import com.talrovo.android.models.tz.TimeZone
import java.util.Date

class CreateStartDateView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ContainerField {

    private var startDateView: StartDateView
    private var startTimeZoneView: StartTimeZoneView
    // Sets the time-zone view without notifying callback and, unlike tz, accepts null.
    var initialTz: TimeZone? = null
        set(value) {
            field = value
            startTimeZoneView.tz = value
        }
    var tz: TimeZone? = null
        set(value) {
            // A null assignment is ignored: the previous zone stays and callback is not called.
            value ?: return
            field = value
            callback?.onTimeZoneChanged(value)
            startTimeZoneView.tz = value
        }

    private var icon: CreateFormImageView? = null

    /**
     * Listens for time zone updates.
     */
    interface TimeZoneListener {
        /**
         * Called when a new time zone has been set.
         */
        fun onTimeZoneChanged(timeZone: TimeZone)
    }

    init {
        inflate(context, R.layout.view_create_start, this)
        // The !! makes construction fail if the layout lacks either view id.
        startDateView = findViewById<StartDateView>(R.id.startDateView)!!
        startTimeZoneView = findViewById<StartTimeZoneView>(R.id.startTimeZoneView)!!
    }

    // Both children are always validated, so each can show its own error. Any non-VALID result
    // becomes START_TIME_INVALID; for example, a VALID date with an invalid zone gives
    // START_TIME_INVALID.
    override fun validate(showError: Boolean, extra: Any?): ValidationResult {
        val startDateResult: ValidationResult = startDateView.validate(showError)
        val tzResult: ValidationResult = startTimeZoneView.validate(showError)
        return if (startDateResult == tzResult && startDateResult == ValidationResult.VALID) {
            ValidationResult.VALID
        } else ValidationResult.START_TIME_INVALID
    }

    fun openDatePicker() {
        startDateView.showDatePicker()
    }

    // Fixed answers for the composite: never empty and always focused. imageIcon stays null
    // because icon is never assigned.
    override fun isEmpty() = true
    override val hasFocus = true
    override val imageIcon: CreateFormImageView?
        get() = icon
    override var validColorRes = 0

    var date: Date?
        get() = startDateView.date
        set(value) {
            startDateView.date = value
        }

    fun setOnDateSetListener(listener: () -> Unit) {
        startDateView.onDateSet = { listener() }
    }

    var callback: TimeZoneListener? = null
    override var focusNext = 0

    override fun config() = super.config()
}
