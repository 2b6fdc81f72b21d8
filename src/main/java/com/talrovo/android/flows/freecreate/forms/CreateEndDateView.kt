/*
 * Form field holding an event end date and time, chosen through a date dialog followed by a time
 * dialog. Setting date rewrites the shown text, refreshes the field and calls the
 * setOnDateSetListener callback, so picks, clears and direct assignments all notify it. When the
 * styled attribute enables it, a clear icon is drawn at the end of the edit text, and
 * handleClearTouch sends each tap either to clearing the date or to showDatePicker. validate
 * compares the end with a CreateStartDateView passed as extra.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.talrovo.R
import com.google.android.material.textfield.TextInputEditText
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import formatting.formattedWith
import utils.applyStyledAttributes
import utils.calendar
import utils.isSameOrBefore
import java.util.Calendar
import java.util.Date

class CreateEndDateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CreateFieldView(context, attrs, defStyleAttr), ContainerField {

    var date: Date? = null
        set(value) {
            field = value
            // The text is the two patterns joined by a space: weekday, month and day, then 12-hour
            // time with AM/PM. A null date empties the field.
            fieldEditText?.setText(value?.run {
                formattedWith("EEE, MMMM d") + " " + formattedWith("h:mm a") } ?: "")
            refresh()
            onDateSetListener()
        }

    private var showClearIcon = false
    private var clearIcon: Drawable? = null

    var defaultDate: Date? = null
    var minDate: Date? = null

    private var onDateSetListener: () -> Unit = {

    }

    init {
        applyStyledAttributes(attrs, context, R.styleable.CreateField) { typedArray ->
            showClearIcon = typedArray.getBoolean(1, false)
        }

        if (showClearIcon) {
            // mutate keeps the grey tint from changing other users of the same drawable. setBounds
            // is needed because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
            // draws a drawable with empty bounds as nothing.
            clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_action_clear)
            clearIcon?.let {
                val drawable = it.mutate()
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.evite_grey_3), PorterDuff.Mode.SRC_IN)

                fieldEditText?.let { inputView ->
                    inputView.editText?.let { field ->
                        field.setCompoundDrawables(null, null, drawable, null)
                        field.setOnTouchListener { view: View, motionEvent: MotionEvent -> handleClearTouch(field as TextInputEditText, this, view, motionEvent) }
                    }
                }
            }
        }
    }

    fun showDatePicker() {
        (context as? FragmentActivity)?.let { activity ->
            activity.supportFragmentManager?.let { manager ->
                val datePickerTitle = context.getString(R.string.select_end_date)
                val timePickerTitle = context.getString(R.string.select_end_time)
                // minDate is read once when the dialogs open, so later changes do not affect an
                // open picker. With neither date nor defaultDate set, the date picker starts today
                // and the time picker at midnight.
                val minDateCp = minDate
                val selected = date ?: defaultDate

                val selectedDatePlusTime = Calendar.getInstance()

                var hours = 0
                var minutes = 0
                var seconds = 0
                val selectedCalendar = selected?.calendar?.also {
                    hours = it.get(Calendar.HOUR_OF_DAY)
                    minutes = it.get(Calendar.MINUTE)
                    seconds = it.get(Calendar.SECOND)
                } ?: Calendar.getInstance()
                val dpd = DatePickerDialog.newInstance(object: DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        // selectedDatePlusTime starts as the current moment, so only its day
                        // changes here. date is assigned only in onTimeSet, so leaving the time
                        // picker without choosing keeps the old date.
                        selectedDatePlusTime.set(year, monthOfYear, dayOfMonth)

                        // The false argument opens the time picker in 12-hour mode, starting from
                        // the previous selection's time.
                        val tpd = TimePickerDialog.newInstance(object: TimePickerDialog.OnTimeSetListener {
                            override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
                                selectedDatePlusTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                                selectedDatePlusTime.set(Calendar.MINUTE, minute)
                                selectedDatePlusTime.set(Calendar.SECOND, second)
                                date = selectedDatePlusTime.time
                            }
                        }, hours, minutes, seconds, false)

                        tpd.dismissOnPause(true)
                        tpd.setTitle(timePickerTitle)

                        // For a minimum of 15:30 on some day, picking that day limits the time to
                        // 15:30 or later, while any later day allows any time.
                        if (minDateCp != null) {
                            minDateCp.calendar?.let { minCalendar ->
                                // The minimum time only applies on the same day as the minimum date
                                if (selectedDatePlusTime.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)
                                    && selectedDatePlusTime.get(Calendar.DAY_OF_YEAR) == minCalendar.get(Calendar.DAY_OF_YEAR)) {
                                    tpd.setMinTime(minCalendar.get(Calendar.HOUR_OF_DAY), minCalendar.get(Calendar.MINUTE), minCalendar.get(Calendar.SECOND))
                                }
                            }
                        }

                        tpd.show(manager, null)
                    }
                }, selectedCalendar)

                dpd.dismissOnPause(true)

                if (minDateCp != null) {
                    minDateCp.calendar?.let { dpd.setMinDate(it) }
                }

                dpd.setTitle(datePickerTitle)
                dpd.show(manager, null)
            }
        }
    }

    override fun validate(showError: Boolean, extra: Any?): ValidationResult {
        if (extra is CreateStartDateView) {
            adjustHint()
            // A missing start or end counts as VALID, and an end equal to the start fails: start
            // and end both at 18:00 on one day give END_TIME_BEFORE_START. An extra that is not a
            // CreateStartDateView skips the check.
            return extra.date?.let { start ->
                val dateResult = date?.let { end ->
                    if (end.isSameOrBefore(start)) ValidationResult.END_TIME_BEFORE_START else ValidationResult.VALID
                } ?: ValidationResult.VALID

                // A message is shown only when showError is set and the end is not after the
                // start.
                if (showError) {
                    val errorText = when(dateResult) {
                        ValidationResult.BLANK_OR_NULL -> context.getString(R.string.not_blank_error, fieldType)
                        ValidationResult.END_TIME_BEFORE_START -> context.getString(R.string.create_end_date_before_start_datetime)
                        else -> null
                    }
                    errorText?.let {
                        showError(it)
                    }
                }
                dateResult
            } ?: ValidationResult.VALID
        }
        return ValidationResult.VALID
    }

    fun setOnDateSetListener(listener: () -> Unit) {
        onDateSetListener = listener
    }

    // A tap on the clear icon resets the date, any other tap opens the picker
    private fun handleClearTouch(field: TextInputEditText, view: CreateEndDateView, view1: View, motionEvent: MotionEvent): Boolean {
        // Only ACTION_UP is consumed; other events return false and reach the field. The clear
        // zone is the end drawable's width, measured from the right edge. With a 400px field and a
        // 48px icon, x from 352 clears the date. With empty text, every tap opens the picker.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (field.text?.isNotEmpty() == true) {
                if (motionEvent.x >= field.width - field.compoundDrawables[2].bounds.width()) {
                    view.date = null
                    return true
                }
            }
            showDatePicker()
            return true
        }
        return false
    }

    override val containerView: View
        get() = this

    companion object
}
