/*
 * Shows one greeting card's details and a paged list of its recipients, starting from the
 * GreetingCardOverviewData passed in the launching intent. onCreate reads that data, subscribes to
 * the view model's LiveData streams, binds title, date, image and status, then requests the first
 * recipient page. Scrolling near the list's end advances the view model's page counter and loads
 * another page. Each page that arrives is merged into the shared recipients list, reordered and
 * resubmitted to the adapter. The isLoading flag links the scroll listener and the page callback
 * so only one page request is outstanding at a time.
 */
package com.talrovo.android.flows.greeting_card.overview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.android.flows.greeting_card.edit.GreetingCardEditActivity
import com.talrovo.android.flows.greeting_card.view.GreetingCardViewActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.GreetingCardOverviewData
import com.talrovo.android.models.v3.event.CardDetails
import com.talrovo.android.models.v3.event.CardRecipient
import utils.DateHelper
import utils.loadImage
import widgets.SnackbarMessage
import adapters.LoadingRowAdapter
import greetingcard.GreetingCardOverviewViewModel
import greetingcard.RecipientAdapter
import x3.ActivityGreetingCardOverviewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Calendar

class GreetingCardOverviewActivity : AppCompatActivity() {
    companion object
    private val context: Context = this
    /**
     * The view model is created lazily with the card's eventId, so overviewData must be assigned
     * before viewModel is first read; onCreate sets it from the intent before observeViewModel
     * runs.
     */
    private val viewModel: GreetingCardOverviewViewModel by viewModel {
        parametersOf(overviewData.eventId)
    }
    private lateinit var binding: ActivityGreetingCardOverviewBinding
    private val recipientAdapter by lazy { RecipientAdapter() }
    private val loadingAdapter by lazy { LoadingRowAdapter() }
    /**
     * Chaining a loading row after the recipients shows a trailing indicator while another page is
     * fetched; the RecyclerView is switched between this adapter and recipientAdapter alone.
     */
    private val concatAdapter by lazy { ConcatAdapter(recipientAdapter, loadingAdapter) }
    private lateinit var overviewData: GreetingCardOverviewData
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set when the scroll listener starts a page request and cleared when a page arrives, so
     * further scroll events cannot request pages in parallel.
     */
    private var isLoading = false
    private val layoutManager = LinearLayoutManager(this)
    /**
     * Accumulates every recipient received across all pages, since each page callback delivers
     * only the new items.
     */
    private val recipients = mutableListOf<CardRecipient>()

    /**
     * Maps the raw status to an analytics label: "sending" becomes "sent", and every other value,
     * unknown ones included, becomes "scheduled".
     */
    private fun formatStatus(status: String): String {
        return if (status == "sending") "SENT".lowercase() else "SCHEDULED".lowercase()
    }

    private fun setClickListeners() {
        binding.greetingCardOverviewBack.setOnClickListener { onHomeClick(it) }
        binding.greetingCardOverviewEdit.setOnClickListener { onEditClick(it) }
        binding.greetingCardOverviewSendMore.setOnClickListener { onSendMoreClick(it) }

        // The tracked status and the extras are read from overviewData at tap time, so they
        // reflect any later value from the view model's overviewData stream.
        recipientAdapter.setOnRecipientClickListener { recipient ->
            viewModel.trackEvent(
                event = "cardViewTap",
                status = formatStatus(overviewData.status),
            )

            Intent(context, GreetingCardViewActivity::class.java).apply {
                putExtra("greeting_card_overview", overviewData)
                putExtra("greeting_card_recipient", recipient)
                startActivity(this)
            }
        }
    }

    private fun onHomeClick(view: View) {
        HomeActivity.launch(context)
    }

    private fun onEditClick(view: View) {
        viewModel.trackEvent(
            event = "cardEditTap",
            status = formatStatus(overviewData.status),
        )
        val intent = Intent(context, GreetingCardEditActivity::class.java)
        intent.putExtra("greeting_card_overview", overviewData)
        // Request code 1 is what onActivityResult checks to recognise the edit screen's result.
        startActivityForResult(intent, 1)
    }

    private fun onSendMoreClick(view: View) {
        viewModel.trackEvent(
            event = "cardSendMoreRecipientsTap",
            status = formatStatus(overviewData.status),
        )
    }

    private fun bindDetails() {
        binding.greetingCardOverviewTitle.text = overviewData.title
        binding.greetingCardOverviewDate.text = DateHelper.formatDate(overviewData.date, "MMM dd, yyyy")
        loadImage(binding.greetingCardOverviewImage, overviewData.image, cornerRadius = 8f)
        // This status comes from the intent data and is overwritten when refreshed card details
        // arrive.
        updateStatusUi(overviewData.status, overviewData.date)
    }

    private fun attachScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = layoutManager
                // Request the next page once the list is within 10 items of its end
                if (manager.itemCount <= manager.findLastVisibleItemPosition() + 10 && !isLoading && !viewModel.isLastPage()) {
                    isLoading = true
                    // The counter is advanced before loading so loadRecipients fetches the next
                    // page rather than repeating the current one.
                    viewModel.currentPage++
                    if (binding.greetingCardOverviewRecyclerView.adapter != concatAdapter) {
                        binding.greetingCardOverviewRecyclerView.adapter = concatAdapter
                    }
                    viewModel.loadRecipients()
                }
            }
        }

        binding.greetingCardOverviewRecyclerView.addOnScrollListener(scrollListener!!)
    }

    private fun setupRecyclerView() {
        binding.greetingCardOverviewRecyclerView.adapter = recipientAdapter
        binding.greetingCardOverviewRecyclerView.layoutManager = layoutManager
    }

    private fun observeViewModel() {
        viewModel.loadingState().observe(this) { isLoading ->
            onLoadingChanged(isLoading)
        }
        viewModel.errorMessage().observe(this) { message ->
            showToast(message)
        }
        viewModel.cardDetails().observe(this) { cardDetails ->
            onCardDetailsLoaded(cardDetails)
        }
        viewModel.overviewData().observe(this) { overviewData ->
            onOverviewDataLoaded(overviewData)
        }
        viewModel.recipients().observe(this) { recipients ->
            onRecipientsLoaded(recipients)
        }
    }

    private fun onRecipientsLoaded(list: List<CardRecipient>) {
        // The new page is appended before reordering, so the whole accumulated set is re-sorted
        // each time.
        recipients.addAll(list)
        isLoading = false
        // Scheduled recipients are listed first
        val journalCardList = recipients.filter { it.status.equals("SCHEDULED", ignoreCase = true) }
        val nonJournalCardList = recipients.filter { !it.status.equals("SCHEDULED", true) }
        val recipientList = mutableListOf<CardRecipient>()
        recipientList.addAll(journalCardList)
        recipientList.addAll(nonJournalCardList)
        // The reordered list replaces the accumulated one, so the next page is appended after
        // already sorted items.
        recipients.clear()
        recipients.addAll(recipientList)
        // recipientList is a separate list from recipients, so later changes to recipients do not
        // alter what the adapter received.
        recipientAdapter.submitList(recipientList)
        // After the last page the loading row is removed by returning to recipientAdapter alone.
        if (viewModel.isLastPage()) {
            binding.greetingCardOverviewRecyclerView.adapter = recipientAdapter
        }
    }

    /**
     * The progress bar and content layout are always shown opposite to each other: while loading,
     * only the spinner is visible.
     */
    private fun onLoadingChanged(loading: Boolean) {
        val visibility = if (loading) View.VISIBLE else View.GONE
        binding.greetingCardOverviewProgressBar.setVisibility(visibility)
        val i = if (loading) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.greetingCardOverviewLayout.setVisibility(i)
    }

    private fun onCardDetailsLoaded(cardDetails: CardDetails) {
        binding.greetingCardOverviewDate.text = DateHelper.formatDate(cardDetails.getCardOverviewDate(), "MMM dd, yyyy")
        // A null overview date is passed to updateStatusUi as an empty string.
        updateStatusUi(cardDetails.greetingCard.status, cardDetails.getCardOverviewDate().orEmpty())
    }

    /**
     * Only "sending" counts as sent, which hides the edit button. A scheduled card shows it only
     * while now is before the scheduled date: scheduled for tomorrow stays editable, scheduled an
     * hour ago does not.
     */
    private fun updateStatusUi(status: String, date: String) {
        val statusText = if (status == "sending") "SENT" else "SCHEDULED"
        binding.greetingCardOverviewStatus.text = statusText

        if (statusText == "SENT") {
            binding.greetingCardOverviewEdit.visibility = View.GONE
            binding.greetingCardOverviewStatus.background = ContextCompat.getDrawable(context, R.drawable.light_green_border_rounded)
        } else {
            val scheduledDate = DateHelper.toCalendar(date)
            val currentDate = Calendar.getInstance()
            binding.greetingCardOverviewEdit.visibility = if (currentDate < scheduledDate) View.VISIBLE else View.GONE
            binding.greetingCardOverviewStatus.background = ContextCompat.getDrawable(context, R.drawable.light_gray_border_rounded)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 1; any other result, including a cancelled edit, leaves the screen
        // unchanged.
        if (requestCode == 1 && resultCode == 1) {
            SnackbarMessage(binding.root, R.string.card_edit_success).show()
            viewModel.refreshCardDetails()
        }
    }

    private fun showToast(message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun onOverviewDataLoaded(overviewData: GreetingCardOverviewData) {
        // Replaces the data used for analytics and for the extras sent to the view and edit
        // screens; the view model, already created, keeps its original eventId.
        this.overviewData = overviewData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGreetingCardOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the extra is missing or of another type, since the target type is
        // non-null.
        overviewData = intent.getSerializableExtra("greeting_card_overview") as GreetingCardOverviewData
        // This is the first read of viewModel, so it relies on overviewData being set on the line
        // above.
        observeViewModel()
        setClickListeners()
        bindDetails()
        setupRecyclerView()
        attachScrollListener()
        // Loads the initial page; later pages are requested only by the scroll listener.
        viewModel.loadRecipients()
        viewModel.trackScreenView(formatStatus(overviewData.status))
    }
}
