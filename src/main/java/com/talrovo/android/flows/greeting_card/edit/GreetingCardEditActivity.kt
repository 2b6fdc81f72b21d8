/*
 * Lets the user pick a new date for a greeting card and save it through a view model. onCreate
 * reads the card from the intent, then wires the buttons, shows the current date and subscribes to
 * the view model's loading, error and message streams. Picking a date rewrites the date field and
 * toggles the save button style. Saving parses the field text back into a date, and any message
 * from the view model closes the screen with RESULT_FIRST_USER.
 */
package com.talrovo.android.flows.greeting_card.edit

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.talrovo.R
import com.talrovo.android.models.GreetingCardOverviewData
import x3.ActivityGreetingCardEditBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import utils.DateUtils
import viewmodel.GreetingCardEditViewModel
import views.Snackbar
import java.util.Calendar

class GreetingCardEditActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGreetingCardEditBinding
    /**
     * The lazy delegate reads eventId when the view model is first used, so nothing may touch
     * viewModel before greetingCardOverviewData is assigned in onCreate.
     */
    private val viewModel: GreetingCardEditViewModel by viewModel { parametersOf(greetingCardOverviewData.eventId) }
    private lateinit var greetingCardOverviewData: GreetingCardOverviewData

    private val context: Context = this
    /**
     * The card date as first shown in "MM/dd/yyyy" form, the baseline that picked dates are
     * compared against.
     */
    private var originalDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGreetingCardEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setClickListeners and bindData, which use both this field and the view
        // model; a missing or mistyped extra makes the cast throw.
        greetingCardOverviewData = intent.getSerializableExtra("greeting_card_overview") as GreetingCardOverviewData
        setClickListeners()
        bindData()
        observeViewModel()
    }

    private fun showDatePicker(listener: DatePickerDialog.OnDateSetListener){
        // The picker always opens on the card's stored date, not on a date picked earlier in this
        // session.
        val calendar = DateUtils.toCalendar(greetingCardOverviewData.date)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(context, listener, year, month, day)
        // Earliest selectable date is tomorrow
        val minDate = Calendar.getInstance()
        // Adding one day to now makes today and every past date unselectable.
        minDate.add(Calendar.DATE, 1)
        dialog.datePicker.minDate = minDate.timeInMillis
        dialog.show()
    }

    private fun setClickListeners() {
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            onDateChanged(year, month, dayOfMonth)
        }

        binding.editDateButton.setOnClickListener {
            viewModel.track("editCalendarTap", formatStatus(greetingCardOverviewData.status))
            showDatePicker(listener)
        }

        binding.saveButton.setOnClickListener {
            viewModel.track("editSaveTap", formatStatus(greetingCardOverviewData.status))
            // The field text is the only source of the chosen date; if parsing yields null, an
            // error snackbar shows and no update is sent.
            val selectedDate = DateUtils.toDate(binding.appointmentDate.text.toString(), "MM/dd/yyyy")
            if (selectedDate != null)
                viewModel.updateCardDate(selectedDate)
            else
                Snackbar(binding.root, R.string.card_edit_error).show()
        }

        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun bindData() {
        // The field starts equal to originalDate, so the button starts gray.
        setGrayButtonStyle()
        originalDate = DateUtils.formatDate(greetingCardOverviewData.date, "MM/dd/yyyy")
        binding.appointmentDate.setText(originalDate)
        viewModel.setCardStatus(formatStatus(greetingCardOverviewData.status))
    }

    private fun setGrayButtonStyle() {
        binding.saveButton.setTextAppearance(R.style.EventOverviewButtonGray)
        binding.saveButton.background = ContextCompat.getDrawable(context, R.drawable.button_gray_rounded)
    }

    private fun setBlackButtonStyle() {
        binding.saveButton.setTextAppearance(R.style.EventOverviewButtonWhite)
        binding.saveButton.background = ContextCompat.getDrawable(context, R.drawable.button_black_rounded)
    }

    private fun observeViewModel() {
        viewModel.isLoading().observe(this) {
            binding.greetingCardEditProgressBar.isVisible = it
        }

        viewModel.getErrorMessage().observe(this) {
            Snackbar(binding.root, it, Snackbar.Type.ERROR).show()
        }

        viewModel.getMessage().observe(this) {
            // Any emitted message is treated as a successful save.
            setResult(RESULT_FIRST_USER)
            finish()
        }
    }

    private fun onDateChanged(year: Int, month: Int, day: Int) {
        val newDate = Calendar.getInstance()
        // Picker months are zero-based, like Calendar's, so they pass through unchanged; month 0
        // is formatted as "01".
        newDate.set(year, month, day)
        val formatDate = DateUtils.formatCalendar(newDate, "MM/dd/yyyy")
        binding.appointmentDate.setText(formatDate)
        // Picking the original date again turns the button back to gray.
        if (formatDate != originalDate)
            setBlackButtonStyle()
        else
            setGrayButtonStyle()
    }

    /**
     * "sending" maps to "sent"; every other status, including unexpected values, maps to
     * "scheduled".
     */
    private fun formatStatus(status: String): String =
            if (status == "sending") "SENT".lowercase()
            else "SCHEDULED".lowercase()

    companion object
}
