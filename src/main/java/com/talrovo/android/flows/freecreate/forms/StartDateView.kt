/*
 * A form field that holds a start date and time, shows it as formatted text, and lets the user
 * pick it with a date dialog followed by a time dialog. Tapping the view opens the date picker.
 * Choosing a day opens the time picker, and choosing a time writes the combined value into date.
 * That refreshes the text and then calls onDateSet. With no date set, the pickers start from a
 * default evening time, and validation only checks that the shown text is not blank.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import utils.CalendarUtils
import com.talrovo.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import dateformat.DateFormatter
import java.util.Calendar
import java.util.Date

class StartDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CreateFieldView(context, attrs, defStyleAttr), ContainerField {

    /**
     * Setting this rewrites the edit text as the weekday and date, then the time, joined by a
     * space; null clears the text. Refresh runs after the text has changed.
     */
    var date: Date? = null
        set(value) {
            field = value
            fieldEditText?.setText(
                field?.run {
                    "${DateFormatter.format(this, "EEE, MMMM d")} ${
                        DateFormatter.format(
                            this,
                            "h:mm a"
                        )
                    }"
                } ?: ""
            )
            refresh()
        }

    /**
     * Called only after the time picker commits a value, not when date is assigned directly.
     */
    var onDateSet: () -> Unit = {}

    init {
        setOnClickListener { showDatePicker() }
    }

    /**
     * Builds 18:00:00.000 on the current day from a clone, so today keeps the real current time
     * for the comparison below.
     */
    private fun getDefaultTime(): Date {
        val today = CalendarUtils.toCalendar(Date())
        return (today.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 18)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            // If 18:00 has already passed, the day moves forward by one; at 19:30 the result is
            // 18:00 the next day, while at 09:00 it stays today.
            if (today.after(this)) {
                set(Calendar.DAY_OF_YEAR, get(Calendar.DAY_OF_YEAR) + 1)
            }
        }.time
    }

    fun showDatePicker() {
        // The dialogs need a fragment manager, so nothing opens unless the view is hosted in a
        // FragmentActivity.
        val context = context as? FragmentActivity ?: return
        val manager = context.supportFragmentManager
        val dayTitle = context.getString(R.string.select_start_date)
        val timeTitle = context.getString(R.string.select_start_time)
        val now = Date()
        val currentDate = date ?: getDefaultTime()
        // This single calendar is shared by both listeners: the date listener sets year, month and
        // day, then the time listener sets hour, minute and second on it before reading time.
        val calendar = Calendar.getInstance()
        var hour = 0
        var minute = 0
        var second = 0
        // The hour, minute and second preset the time picker from the current or default value; if
        // toCalendar gives null they stay 0 and the date picker starts at now.
        val initialCalendar = CalendarUtils.toCalendar(currentDate)
            ?.also {
                hour = it.get(Calendar.HOUR_OF_DAY)
                minute = it.get(Calendar.MINUTE)
                second = it.get(Calendar.SECOND)
            } ?: Calendar.getInstance()

        DatePickerDialog.newInstance(
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePickerDialog, year: Int, monthOrdinal: Int, dayOfMonth: Int) {
                    calendar.set(year, monthOrdinal, dayOfMonth)

                    TimePickerDialog.newInstance(object : TimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                            calendar.set(Calendar.MINUTE, minute)
                            calendar.set(Calendar.SECOND, second)
                            date = calendar.time
                            onDateSet()
                        }
                    }, hour, minute, second, false).also {
                        it.dismissOnPause(true)
                        it.setTitle(timeTitle)
                        // now was captured when the date picker opened, so the minimum time is
                        // that moment; it applies only when the chosen year and day of year match
                        // it.
                        val nowCal = CalendarUtils.toCalendar(now)
                        // when today is picked, the time picker is bound to the current time
                        if (nowCal != null &&
                            calendar.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
                            calendar.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)
                        ) {
                            it.setMinTime(
                                nowCal.get(Calendar.HOUR_OF_DAY),
                                nowCal.get(Calendar.MINUTE),
                                nowCal.get(Calendar.SECOND)
                            )
                        }
                    }.show(manager, null)

                }
            },
            initialCalendar
        ).also { datePickerDialog ->
            datePickerDialog.dismissOnPause(true)

            // Days before the moment the picker opened cannot be chosen.
            CalendarUtils.toCalendar(now)?.also(datePickerDialog::setMinDate)
            datePickerDialog.setTitle(dayTitle)
        }.show(manager, null)
    }

    /**
     * A non-null extra of another type makes the cast throw; the error text is shown only when
     * showError is true.
     */
    override fun validate(showError: Boolean, extra: Any?): ValidationResult {
        // extra is expected to be the parent CreateStartDateView
        val startDateView = extra as CreateStartDateView?
        clearError()
        val result = when {
            // Comparing with false makes a missing edit text count as blank too.
            fieldEditText?.text?.isBlank() != false -> ValidationResult.BLANK_OR_NULL
            else -> ValidationResult.VALID
        }

        if (!showError) return result
        (when (result) {
            ValidationResult.BLANK_OR_NULL -> context.getString(
                R.string.not_blank_error,
                context.getString(R.string.start_time)
            )

            else -> null
        })?.let { showError(it) }
        return result
    }

    override val containerView: View
        get() = this

    /**
     * Every touch is taken by this view, so children never get it and taps reach the view's own
     * click listener.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    companion object
}
