/*
 * Edits one guest of an event (name, contact, RSVP status, adult and kid counts) and can remove
 * the guest. A caller opens it for a result with event and guest ids; onCreate reads the extras,
 * gets three view models keyed by those ids, binds the layout and subscribes to them. Each
 * FormField.Loaded action from GuestEditViewModel redraws the form and rebuilds changedUpdateGuest
 * from the current guest. The steppers, status spinner and contact field then write into both that
 * action and changedUpdateGuest. Save sends changedUpdateGuest to GuestUpdateViewModel, whose
 * guestUpdated event closes the screen, while a Result action returns change flags to the caller.
 * changedUpdateGuest exists only after the first Loaded action reaches bindGuest, so every
 * listener that writes it depends on that order.
 */
package com.talrovo.android.flows.guest.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import extensions.hideKeyboard
import extensions.subscribeWithErrorHandler
import com.talrovo.R
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.v3.event.guests.RSVP
import com.talrovo.android.models.v3.event.guests.getRsvp
import com.talrovo.android.models.v4.invitation.guests.Guest
import com.google.android.material.textfield.TextInputEditText
import g5.ConfirmationDialog
import g5.EventViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import u4.FormField
import u4.GuestEditAction
import u4.GuestEditViewModel
import v4.ChangedGuest
import v4.GuestUpdateViewModel
import model.TransportType
import x3.ActivityGuestEditBinding
import common.EventObserver
import search.SearchWatcherAdapter
import base.BaseActivity
import dialogs.AlertDialogFragment
import a8.EviteSnackbar
import logging.AppLogger
import extensions.dpToPx

/**
 * The CoroutineScope is delegated to MainScope(), so coroutines run on the main dispatcher;
 * onDestroy cancels the scope.
 */
class GuestEditActivity : BaseActivity(), KoinComponent,
    CoroutineScope by MainScope() {
    private lateinit var binding: ActivityGuestEditBinding
    /**
     * Holds the subscriptions of the back-press dialog and is cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Extra keys must match the ones onCreate reads; the guest is read back as a Serializable
        // and becomes null if that cast fails. requestCode defaults to 0.
        fun start(
            activity: Activity,
            eventId: String,
            guestId: String,
            requestCode: Int = 0,
            isPremium: Boolean = false,
            isFabric: Boolean = false,
            guest: Guest? = null
        ) {
            activity.startActivityForResult(Intent(activity, GuestEditActivity::class.java).apply {
                putExtra("EXTRA_EVENT_ID", eventId)
                putExtra("EXTRA_GUEST_ID", guestId)
                putExtra("EXTRA_IS_PREMIUM", isPremium)
                putExtra("EXTRA_IS_FABRIC", isFabric)
                putExtra("EXTRA_GUEST", guest)
            }, requestCode)
        }
    }

    private lateinit var guestEditViewModel: GuestEditViewModel
    private lateinit var guestUpdateViewModel: GuestUpdateViewModel
    private lateinit var eventViewModel: EventViewModel
    private lateinit var guestId: String
    private lateinit var eventId: String
    /**
     * Used only to hide the remove controls for host-type guests.
     */
    private var guest: Guest? = null
    private var isPremium: Boolean = false
    private var isFabric: Boolean = false

    /**
     * Collects the pending edits that save sends; replaced with a fresh instance by every
     * bindGuest call.
     */
    private lateinit var changedUpdateGuest: ChangedGuest
    /**
     * The latest action from the view model; the spinner listener reads it to reset counts on the
     * Loaded form.
     */
    private var viewAction: FormField? = null

    /**
     * Each stepper updates the Loaded action, redraws its number, copies the count into
     * changedUpdateGuest and tracks an event whose name ends in the new count. For example, 2
     * adults plus one tap gives label "3" and event "overviewEditIncrementAdultsTap-3". Decrements
     * stop at 0; kid buttons do nothing while canEditKids() is false.
     */
    private fun bindStepperButtons(viewAction: FormField.Loaded) = binding.apply {
        kidsIncrement.setOnClickListener {
            if (viewAction.canEditKids()) {
                viewAction.setKids(viewAction.numberOfKids + 1)
                kidsNumber.text = viewAction.numberOfKids.toString()
                changedUpdateGuest.updateKidCount(viewAction.numberOfKids)
                guestEditViewModel.trackEvent("overviewEditIncrementKidsTap-${viewAction.numberOfKids}")
            }
        }
        kidsDecrement.setOnClickListener {
            if (viewAction.canEditKids() && viewAction.numberOfKids > 0) {
                viewAction.setKids(viewAction.numberOfKids - 1)
                kidsNumber.text = viewAction.numberOfKids.toString()
                changedUpdateGuest.updateKidCount(viewAction.numberOfKids)
                guestEditViewModel.trackEvent("overviewEditIncrementKidsTap-${viewAction.numberOfKids}")
            }
        }
        adultsIncrement.setOnClickListener {
            viewAction.setAdults(viewAction.numberOfAdults + 1)
            adultsNumber.text = viewAction.numberOfAdults.toString()
            changedUpdateGuest.updateAdultCount(viewAction.numberOfAdults)
            guestEditViewModel.trackEvent("overviewEditIncrementAdultsTap-${viewAction.numberOfAdults}")
        }
        adultsDecrement.setOnClickListener {
            if (viewAction.numberOfAdults > 0) {
                viewAction.setAdults(viewAction.numberOfAdults - 1)
                adultsNumber.text = viewAction.numberOfAdults.toString()
                changedUpdateGuest.updateAdultCount(viewAction.numberOfAdults)
                guestEditViewModel.trackEvent("overviewEditIncrementAdultsTap-${viewAction.numberOfAdults}")
            }
        }
        closeButton.setOnClickListener { binding ->
            finish()
        }

        cancelButton.setOnClickListener {
            guestEditViewModel.trackEvent("overviewEditCancelGuestTap")
            finish()
        }
        // Copies the typed name into changedUpdateGuest before sending the update. onSaveClicked
        // gets the phone, else the email, else an empty string; with phone null and email set, it
        // gets the email.
        saveButton.setOnClickListener {
            changedUpdateGuest.name =
                "${nameLayout.findViewById<TextInputEditText>(R.id.guestEditNameEditText).text}"
            guestUpdateViewModel.updateGuest(changedUpdateGuest)
            guestEditViewModel.onSaveClicked(changedUpdateGuest.phone ?: changedUpdateGuest.email ?: "")
            guestEditViewModel.trackEvent("overviewEditSaveGuestTap")
        }
    }

    /**
     * Add padding to text input layout counter UI element
     */
    private fun addCounterPadding() {
        // If the counter view is not found, the safe call gives null and the elvis branch logs an
        // error instead of throwing; 4dp is converted to pixels for the top padding.
        binding.nameLayout.findViewById<TextView>(R.id.textinput_counter)?.apply {
            setPadding(0, this@GuestEditActivity.dpToPx(4f).toInt(), 0, 0)
        } ?: AppLogger.error("addPaddingToTextInputLayoutCounter() failed to find the correct view")
    }

    /**
     * Runs for every Loaded action. The title starts as the full name and then follows the typed
     * name through the text watcher.
     */
    private fun renderContent(
        viewAction: FormField.Loaded
    ) = with(binding) {
        setTitle(viewAction.fullName)
        guestEditNameEditText.addTextChangedListener(
            SearchWatcherAdapter { title ->
                setTitle(title)
            }
        )
        bindGuest(viewAction)
        setNameLabel(viewAction.isCurrentUser, viewAction.rsvp, viewAction.fullName)
        emailOrPhone.apply {
            // For "email" or "sms", the matching input type is set and the field is filled. Any
            // other type fills the field only while it is empty, taking the email first, then the
            // phone; if both are empty, nothing changes.
            when (viewAction.contactType) {
                "email" -> {
                    setInputType(TransportType.EMAIL)
                    emailPhoneEditText?.setText(viewAction.emailAddress)
                }
                "sms" -> {
                    setInputType(TransportType.PHONE)
                    emailPhoneEditText?.setText(viewAction.phoneNumber)
                }
                else -> {
                    val contactText = emailPhoneEditText?.text
                    // A null field text compares as false here, so the field is left unchanged.
                    if (contactText?.isEmpty() == true) {
                        if (!viewAction.emailAddress.isNullOrEmpty()) {
                            setInputType(TransportType.EMAIL)
                            emailPhoneEditText?.setText(viewAction.emailAddress)
                        } else if (!viewAction.phoneNumber.isNullOrEmpty()) {
                            setInputType(TransportType.PHONE)
                            emailPhoneEditText?.setText(viewAction.phoneNumber)
                        }
                    }
                }
            }
        }

        kidsNumber.text = viewAction.numberOfKids.toString()
        adultsNumber.text = viewAction.numberOfAdults.toString()
        // When kids cannot be edited, the kid row is hidden and the adult counter is labelled with
        // the guests string instead.
        kidsNumberLayout.visibility =
            if (viewAction.canEditKids()) {
                VISIBLE
            } else GONE
        kidsTextView.visibility = if (viewAction.canEditKids()) VISIBLE else GONE
        adultsLabel.text =
            if (viewAction.canEditKids()) getString(R.string.adults) else getString(R.string.guests)
        // The adapter has to be attached before setSelection so that the index points into the
        // list that is shown.
        setupStatusSpinner()
        statusSpinner.setSelection(statusIndex(viewAction.rsvp.responseString))
    }

    /**
     * Chooses the premium list when isPremium or isFabric is set and returns the index of the
     * first case-insensitive match. For example, a status equal to items[2] returns 2. An
     * undecided status returns the fixed index (2 or 3) on the first pass. No match, or an empty
     * array, returns 0.
     */
    private fun statusIndex(status: String): Int {
        var items = resources.getStringArray(R.array.status_items)
        if (isPremium || isFabric) {
            items = resources.getStringArray(R.array.premium_status_items)
        }
        var res: Int = 0
        for (i in 0..items.size - 1) {
            if (status.equals(getString(R.string.undecided), ignoreCase = true)) {
                return if (isPremium || isFabric) 2 else 3
            } else if (status.equals(items[i], ignoreCase = true)) {
                return i
            }
        }
        return res
    }

    /**
     * Wires the steppers and the name error watcher, sets up or hides the remove controls,
     * rebuilds changedUpdateGuest and switches between save and resend modes.
     */
    private fun bindGuest(viewAction: FormField.Loaded) = with(binding) {
        bindStepperButtons(viewAction)

        val adultsText = resources.getQuantityString(
            R.plurals.adult_count_lowercase_plural,
            viewAction.numberOfAdults,
            viewAction.numberOfAdults
        )
        val kidsText = resources.getQuantityString(
            R.plurals.kid_count_lowercase_plural,
            viewAction.numberOfKids,
            viewAction.numberOfKids
        )
        guestEditNameEditText.addTextChangedListener(
            SearchWatcherAdapter(NameErrorObserver(this, this@GuestEditActivity))
        )
        nameLayout.isEnabled = true

        // Removal is wired only when canRemove() allows it; guests of type host, pending_cohost or
        // cohost still get both remove controls hidden.
        if (viewAction.canRemove()) {
            setupClickListeners()
            if (guest?.guestType == "host" || guest?.guestType == "pending_cohost" || guest?.guestType == "cohost") {
                guestEditViewGuestListRemoveButton.visibility = GONE
                deleteImageView.visibility = GONE
            }

        } else {
            hideRemoveButtons()
        }

        // changedUpdateGuest starts again from the view model's current guest, so earlier unsaved
        // edits in the old instance are dropped; the counts are converted with toInt().
        val currentGuest = guestEditViewModel.getCurrentGuest()

        changedUpdateGuest =
            ChangedGuest(
                rsvp = currentGuest.getRsvp(),
                adultCount = currentGuest.numberOfAdults.toInt(),
                kidCount = currentGuest.numberOfKids.toInt()
            )

        // An undelivered guest turns save into resend, unlocks the contact field and dims the
        // counters to 0.2 alpha. Other guests keep the contact field locked and the counters at
        // full opacity.
        if (currentGuest.guestStatus == "undelivered") {
            saveButton.text = getString(R.string.resend)
            emailOrPhone.isEnabled = true
            kidsTextView.alpha = 0.2f
            kidsNumberLayout.alpha = 0.2f
            adultsLabel.alpha = 0.2f
            adultsNumberLayout.alpha = 0.2f

        } else {
            saveButton.text = getString(R.string.save)
            emailOrPhone.isEnabled = false

            kidsTextView.alpha = 1f
            kidsNumberLayout.alpha = 1f
            adultsLabel.alpha = 1f
            adultsNumberLayout.alpha = 1f
        }
    }

    /**
     * Besides the remove controls, this also hides the contact field's transport switch.
     */
    private fun hideRemoveButtons() {
        with(binding) {
            guestEditViewGuestListRemoveButton.visibility = GONE
            deleteImageView.visibility = GONE
            emailOrPhone.transportVisible = false
        }
    }

    /**
     * A Result action hands the guest id and the name, RSVP and removal flags back to the caller
     * with RESULT_OK before finishing. A Close action goes home instead.
     */
    private fun handleViewAction(action: FormField) {
        when (action) {
            is FormField.Error -> showError(action.message)

            is FormField.Result -> {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("updatedGuestIdResult", guestId)
                    putExtra("hasNameChanged", action.hasNameChanged)
                    putExtra("hasRsvpChanged", action.hasRsvpChanged)
                    putExtra("isRemoved", action.isRemoved)
                })
                finish()
            }

            is FormField.Loaded -> renderContent(action)
            is FormField.Close -> navigateHome()
            is FormField.Status -> setNameLabel(
                action.isCurrentUser,
                action.rsvp,
                action.fullName
            )
        }
    }

    /**
     * Starts the home screen and finishes this one, returning the launch result via also.
     */
    private fun navigateHome() = HomeActivity.launch(this).also { finish() }

    /**
     * message is a string resource id, not text.
     */
    private fun showError(message: Int) {
        EviteSnackbar.make(binding.root, 0, EviteSnackbar.Type.ERROR).setMessage(message).show()
    }

    /**
     * Both view models drive the same loading indicator, so whichever emits last sets its
     * visibility.
     */
    private fun observeViewModels() {
        guestUpdateViewModel.loading.observe(this) {
            binding.editContactLoading.visibility = if (it) VISIBLE else GONE
        }

        guestEditViewModel.loading.observe(this) {
            binding.editContactLoading.visibility = if (it) VISIBLE else GONE
        }

        // Stored before handling so the spinner listener sees the action being rendered.
        guestEditViewModel.viewActions.observe(this, EventObserver { action: FormField ->
            viewAction = action
            handleViewAction(action)
        })

        guestEditViewModel.emailText.observe(this) { email ->
            binding.emailOrPhone.setErrorText(TransportType.EMAIL, email)

        }

        guestEditViewModel.phoneText.observe(this) { phone ->
            binding.emailOrPhone.setErrorText(TransportType.PHONE, phone)
        }

        // Finishes without calling setResult, unlike the Result action.
        guestUpdateViewModel.guestUpdated.observe(this, EventObserver {
            finish()
        })

        // Each edit keeps exactly one contact in changedUpdateGuest by setting it and nulling the
        // other, then dispatches the text to the view model. Any type other than EMAIL is treated
        // as a phone number.
        binding.emailOrPhone.inputCallback = { contactType, text ->
            when (contactType) {
                TransportType.EMAIL -> {
                    changedUpdateGuest.phone = null
                    changedUpdateGuest.email = text.toString()
                    guestEditViewModel.dispatch(GuestEditAction.Email(text.toString()))
                }

                else -> {
                    changedUpdateGuest.phone = text.toString()
                    changedUpdateGuest.email = null
                    guestEditViewModel.dispatch(GuestEditAction.Phone(text.toString()))
                }
            }
        }

        binding.emailOrPhone.onFocusLiveData.observe(this) { contactType ->
            guestEditViewModel.dispatch(GuestEditAction.FocusChanged(contactType))
        }
    }

    /**
     * lifecycleOwner lets the layout's LiveData bindings follow this activity's lifecycle.
     */
    private fun setupBinding() {
        setupNameFocus()
        binding.lifecycleOwner = this
        binding.viewModel = guestEditViewModel
    }

    /**
     * The list button and the remove icon both lead to the same confirmation.
     */
    private fun setupClickListeners() = with(binding) {
        guestEditViewGuestListRemoveButton.setOnClickListener {
            confirmRemove()
        }
        findViewById<ImageView>(R.id.removeIcon).setOnClickListener {
            confirmRemove()
        }
    }

    /**
     * The listener is set before the adapter. Each selection maps the position to a string of the
     * active list and records it as the RSVP.
     */
    private fun setupStatusSpinner() = with(binding) {
        findViewById<Spinner>(R.id.statusSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
                val statuses: Array<out String> = if (!isPremium && !isFabric) {
                    resources.getStringArray(R.array.status_items)
                } else {
                    resources.getStringArray(R.array.premium_status_items)
                }

                onStatusSelected(statuses[arg2])

                // When the status_items entry at the same position equals RSVP.NO ignoring case,
                // counts are forced to 1 adult and 0 kids in the views, the Loaded action and
                // changedUpdateGuest, and the stepper labels are disabled. Any other selection
                // enables them again.
                if (resources.getStringArray(R.array.status_items)[arg2].equals(
                        RSVP.NO.toString(),
                        true
                    )
                ) {
                    findViewById<TextView>(R.id.adultsCount).text = "1"
                    findViewById<TextView>(R.id.kidsCount).text = "0"
                    (this@GuestEditActivity.viewAction as? FormField.Loaded)?.also {
                        it.setAdults(1)
                        it.setKids(0)
                    }
                    changedUpdateGuest.updateAdultCount(1)
                    changedUpdateGuest.updateKidCount(0)
                    findViewById<TextView>(R.id.adultsPlusLabel).isEnabled = false
                    findViewById<TextView>(R.id.adultsMinusLabel).isEnabled = false
                    findViewById<TextView>(R.id.kidsPlusLabel).isEnabled = false
                    findViewById<TextView>(R.id.kidsMinusLabel).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.adultsPlusLabel).isEnabled = true
                    findViewById<TextView>(R.id.adultsMinusLabel).isEnabled = true
                    findViewById<TextView>(R.id.kidsPlusLabel).isEnabled = true
                    findViewById<TextView>(R.id.kidsMinusLabel).isEnabled = true
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        var items = resources.getStringArray(R.array.status_items)
        if (isPremium || isFabric) {
            items = resources.getStringArray(R.array.premium_status_items)
        }
        // Built with baseContext and the platform one-line dropdown layout, over the same list
        // that statusIndex searches.
        val adapter = ArrayAdapter<CharSequence>(
            baseContext,
            android.R.layout.simple_dropdown_item_1line,
            items
        )
        findViewById<Spinner>(R.id.statusSpinner).adapter = adapter
    }

    /**
     * The message includes the current guest's name. Confirming starts the removal, and the screen
     * closes when its result arrives. Open, confirm and cancel each send their own tracking event.
     */
    private fun confirmRemove() {
        val title = getString(R.string.are_you_sure)
        val description = String.format(
            getString(R.string.guest_remove_confirmation_text),
            guestEditViewModel.getCurrentGuest().name
        )
        val cancel = getString(R.string.global_cancel)
        val yesImSure = getString(R.string.yes_im_sure)
        val confirmationDialog = ConfirmationDialog.newInstance(title, description, cancel, yesImSure)
        confirmationDialog.setOnConfirm {
            // The screen closes when the removal result arrives.
            guestEditViewModel.removeGuest()
            guestEditViewModel.trackEvent("overviewEditRemoveYesGuestTap")
        }
        confirmationDialog.setOnCancel {
            guestEditViewModel.trackEvent("overviewEditRemoveCancelGuestTap")
        }
        confirmationDialog.show(supportFragmentManager, "GuestRemovalConfirmationDialog")
        guestEditViewModel.trackEvent("overviewEditRemoveGuestTap")
    }

    /**
     * For the current user, every RSVP value gives the "you" string; other guests use their full
     * name.
     */
    private fun setNameLabel(isCurrentUser: Boolean, currentRsvp: RSVP, fullName: String) {
        val nameText = if (isCurrentUser) {
            when (currentRsvp) {
                RSVP.NO -> getString(R.string.you)
                RSVP.YES, RSVP.MAYBE, RSVP.NO_REPLY -> getString(R.string.you)
            }
        } else {
            fullName
        }
    }

    /**
     * Matches the lowercased status against each RSVP responseString. For example, "Yes" matches
     * YES when its responseString lowercases to "yes". Anything else, including undecided, becomes
     * NO_REPLY.
     */
    private fun onStatusSelected(status: String) {
        when (status.lowercase()) {
            RSVP.YES.responseString.lowercase() -> {
                changedUpdateGuest.updateRsvp(RSVP.YES)
            }
            RSVP.NO.responseString.lowercase() -> {
                changedUpdateGuest.updateRsvp(RSVP.NO)
            }
            RSVP.MAYBE.responseString.lowercase() -> {
                changedUpdateGuest.updateRsvp(RSVP.MAYBE)
            }
            else -> {
                changedUpdateGuest.updateRsvp(RSVP.NO_REPLY)
            }
        }
    }

    /**
     * Hides the keyboard when the name field loses focus.
     */
    private fun setupNameFocus() {
        with(binding) {
            guestEditNameEditText.setOnFocusChangeListener { view, hasFocus ->
                hideKeyboardOnFocusLost(guestEditNameEditText, view, hasFocus)

            }
        }
    }

    /**
     * Missing guest or event ids make requireNotNull throw. The binding must exist before
     * setupBinding, addCounterPadding and the observers, since all of them touch it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guestId = requireNotNull(intent.getStringExtra("EXTRA_GUEST_ID"))
        eventId = requireNotNull(intent.getStringExtra("EXTRA_EVENT_ID"))
        guest = (intent.getSerializableExtra("EXTRA_GUEST") as? Guest)
        isPremium = intent.getBooleanExtra("EXTRA_IS_PREMIUM", false)
        isFabric = intent.getBooleanExtra("EXTRA_IS_FABRIC", false)

        guestEditViewModel = getViewModel<GuestEditViewModel> { parametersOf(eventId, guestId) }
        guestUpdateViewModel =
            getViewModel<GuestUpdateViewModel> { parametersOf(eventId, guestId) }
        eventViewModel = getViewModel<EventViewModel> { parametersOf(eventId) }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_guest_edit)
        setupBinding()
        addCounterPadding()
        observeViewModels()
        supportActionBar?.hide()
    }

    /**
     * Acts only on focus loss, and hides the keyboard for the first argument.
     */
    private fun hideKeyboardOnFocusLost(view: EditText, v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            view.hideKeyboard()
        }
    }

    /**
     * A name that is blank after trimming opens a save/discard dialog: the positive answer
     * dismisses it and keeps the screen, and the negative one runs the default back action. A
     * non-blank name hands back handling to the view model.
     */
    override fun onBackPressed() {
        with(binding) {
            when {
                guestEditNameEditText.text.toString().trim().isBlank() -> {
                    // Ask whether to save or discard the pending changes
                    val dialog = AlertDialogFragment()
                    dialog.showDialog(
                        this@GuestEditActivity,
                        R.string.changes_dialog_title,
                        R.string.global_save,
                        R.string.global_cancel,
                        getString(R.string.changes_dialog_body)
                    ).subscribeWithErrorHandler { result ->
                        if (result.isPositive) {
                            dialog.dismiss()
                        } else {
                            super@GuestEditActivity.onBackPressed()
                        }
                    }.addTo(disposables)
                }

                else -> guestEditViewModel.dispatch(GuestEditAction.BackPressed)
            }
        }
    }

    /**
     * Clearing disposables stops pending dialog callbacks; cancel() ends the MainScope.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        cancel()
    }
}
