/*
 * Lets the user create or edit one contact and hands it back to the calling screen as JSON. A
 * caller launches it through start, which packs the contact, event id and a save flag into the
 * intent. onCreate unpacks them, binds the contact to the layout and attaches text watchers that
 * clear field errors, enable Save and prefill the first name. Save first checks the event's guest
 * limit, then validates the bound contact and either posts it to the contacts service or returns
 * it directly, setting the result before the screen closes.
 */
package com.talrovo.android.views.invitation.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.talrovo.R
import com.talrovo.android.flows.freecreate.forms.EmailValidator
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.contacts.EviteContactResponse
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import names.ContactNameParser
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import base.BaseActivity
import x3.ActivityCreateEditContactBinding
import y4.GuestListViewModel
import api.ApiManager
import com.talrovo.android.legacy.api.EviteService
import org.koin.android.ext.android.inject
import contacts.PhoneNumbers
import org.apache.commons.lang3.StringUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateEditContactActivity : BaseActivity() {

    /**
     * Assigned in onCreate before anything else reads it; the watchers and saveContact all reach
     * the fields through it.
     */
    lateinit var binding: ActivityCreateEditContactBinding

    //region Private properties
    private var saveToBackend: Boolean? = null
    // Guest list of the event, used to check the guest limit
    private val viewModel: GuestListViewModel by viewModel { parametersOf(intent.getStringExtra("eventId").orEmpty(), true) }
    /**
     * Deserialized from the intent and handed to the binding; saveContact reads the contact back
     * from the binding, not from here.
     */
    private var contact: EviteContact? = null
    private val apiManager: ApiManager by inject()
    private val contactsService: EviteService get() = apiManager.eviteService
    //endregion

    companion object Companion {

        /**
         * The contact travels as JSON under "contact_obj"; onCreate and returnContactResult use
         * that same key, so renaming it in one place breaks the round trip.
         */
        fun start(activity: Activity, requestCode: Int, eventId: String, eviteContact: EviteContact, saveToBackend: Boolean) {
            val intent = Intent(activity, CreateEditContactActivity::class.java)
            intent.putExtra("contact_obj", Gson().toJson(eviteContact))
            intent.putExtra("eventId", eventId)
            intent.putExtra("save_to_backend", saveToBackend)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_edit_contact)

        analyticsTracker().accept(AnalyticsEvent.InvitationAnalyticsEvent.CreateContact(
                intent.getStringExtra("eventId") ?: "",
                "",
                "/create/contact")
        )

        with(binding) {
            // The phone field gets two watchers: this one reformats the number as it is typed, and
            // the later FieldValidationWatcher only updates errors and the Save button.
            mobilePhoneEditText.addWatcher(PhoneNumberFormattingTextWatcher())

            this@CreateEditContactActivity.contact = Gson().fromJson(intent.getStringExtra("contact_obj"), EviteContact::class.java)
            // Defaults to true when the extra is absent, so saveContact's non-null assertion holds
            // once onCreate has run.
            saveToBackend = intent.getBooleanExtra("save_to_backend", true)
            this.contact = this@CreateEditContactActivity.contact
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            fullNameEditText.addWatcher(NameSplitWatcher())
            firstNameEditText.addWatcher(CapitalizeWatcher())
            mobilePhoneEditText.addWatcher(FieldValidationWatcher())

            imgBackArrow.setOnClickListener(::onBackClicked)
            btnCancel.setOnClickListener(::onCancelClicked)
            // Starts disabled; only a text change in one of the three watched fields can enable
            // it.
            btnSave.isEnabled = false
            btnSave.setOnClickListener(::onSaveClicked)
        }
    }

    /**
     * Base watcher for all three fields: any edit in any of them clears the errors on all three
     * and recomputes whether Save is enabled. The parser and suppressed flag live here for the
     * subclasses.
     */
    open inner class FieldValidationWatcher : TextWatcher {
        protected val parser = ContactNameParser()
        protected var suppressed = false

        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            with(binding) {
                fullNameEditText.setError(null)
                firstNameEditText.setError(null)
                mobilePhoneEditText.setError(null)

                // Enabled if at least one field has text; null or empty text in all three disables
                // it. Content checks are left to saveContact.
                btnSave.isEnabled = fullNameEditText.text?.isNotEmpty() ?: false || firstNameEditText.text?.isNotEmpty() ?: false || mobilePhoneEditText.text?.isNotEmpty() ?: false
            }
        }
    }

    inner class CapitalizeWatcher : FieldValidationWatcher(){
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Only a single first character is capitalised, e.g. typing "a" into an empty field
            // gives "A". Writing the text fires this watcher again, but the character is now
            // uppercase, so it stops.
            if (s != null && s.length == 1 && Character.isLowerCase(s[0])) {
                binding.firstNameEditText.text = "${Character.toUpperCase(s[0])}"
            }
        }
    }

    // Prefills the first name from a name parsed out of the full name field
    inner class NameSplitWatcher : FieldValidationWatcher() {
        private val phoneNumberPattern = EmailValidator()
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // only once, and only while the first name is still blank
            if (!suppressed) {
                // Parsing happens only when the first name is blank and the trimmed full-name text
                // matches the validator's pattern.
                if(binding.firstNameEditText.text?.isBlank() == true
                        && phoneNumberPattern.pattern.matcher(s?.trim()).matches())
                    // If the parser returns null, suppressed stays false and the next edit tries
                    // again.
                    parser.parse(s.toString())?.run {
                        binding.firstNameEditText.text = firstName
                        // A parsed middle name is appended after a space, e.g. "Ann" and "Marie"
                        // give "Ann Marie". Setting this text also runs the first-name field's
                        // CapitalizeWatcher.
                        middleName?.run { binding.firstNameEditText.text = "${binding.firstNameEditText.text}" + " $middleName" }
                        suppressed = true
                    }
            }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onCancelClicked(view: View) {
        onBackPressed()
    }

    /**
     * The limit is checked before validation, so when it is reached the user sees only the toast
     * and no field errors.
     */
    private fun onSaveClicked(view: View) {
        if (!isGuestLimitReached()) {
            saveContact()
        } else {
            Toast.makeText(
                    this,
                    R.string.premium_too_many_guests,
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Errors are written to the fields first; nothing is sent or returned unless all checks pass.
     */
    private fun saveContact() {
        binding.getContact()?.let { contact ->
            val errors = PhoneNumbers.validateContact(contact, resources)
            binding.firstNameEditText.setError(errors.nameError)
            binding.mobilePhoneEditText.setError(errors.phoneError)
            binding.fullNameEditText.setError(errors.emailError)

            if (errors.isValid) {
                if (StringUtils.isNotEmpty(contact.mobile_phone)) {
                    contact.mobile_phone = PhoneNumbers.formatPhoneNumber(contact.mobile_phone)
                }

                if (saveToBackend!!) {
                    contactsService.saveContacts(listOf(contact)).enqueue(object : Callback<EviteContactResponse> {
                        override fun onResponse(call: Call<EviteContactResponse>, response: Response<EviteContactResponse>) {
                            if (response.isSuccessful) {
                                // On success the caller gets the first contact from the response
                                // body rather than the one sent.
                                returnContactResult(response.body()!!.contacts[0])
                                analyticsTracker().accept(AnalyticsEvent.EventCreateContact("CreateEditContactActivity"))
                                analyticsTracker().accept(AnalyticsEvent.GuestViewInvitation("", "Add a Contact", "CreateEditContactActivity"))
                                // setResult has already run, so closing here delivers the contact
                                // to the caller.
                                onBackPressed()
                            } else {
                                Snackbar.make(binding.btnCancel, "Unable to save contact.", Snackbar.LENGTH_LONG).show()
                            }
                        }

                        // Network failures and unsuccessful responses show the same snackbar and
                        // keep the screen open with the user's edits.
                        override fun onFailure(call: Call<EviteContactResponse>, t: Throwable) {
                            Snackbar.make(binding.btnCancel, "Unable to save contact.", Snackbar.LENGTH_LONG).show()
                        }
                    })
                } else {
                    returnContactResult(contact)
                    onBackPressed()
                }
            }
        }
    }

    private fun isGuestLimitReached(): Boolean {
        // Counts current guests, contacts already selected and the one being added: 749 guests
        // plus 0 selected gives 750.
        val contactsToBeAddedCount = viewModel.getGuestListHeaderInfo().getTotalGuests() + viewModel.getGuestListHeaderInfo().getSelectedContacts().size + 1
        // Over 2500 blocks everyone. Over 750 blocks only when there is no signed-in user with a
        // premium pass and the event is not premium, so 750 passes and 751 is blocked for such a
        // user.
        return contactsToBeAddedCount > 2500 ||
                sessionManager.getSignedInUser()?.hasPremiumPass != true && contactsToBeAddedCount > 750 && !FabricCreateActivity.isPremiumEvent()
    }


    /**
     * Stores the contact as JSON under "contact_obj" with RESULT_OK; callers close the screen
     * themselves afterwards.
     */
    private fun returnContactResult(contact: EviteContact) {
        val intent = Intent()
        intent.putExtra("contact_obj", Gson().toJson(contact))
        setResult(Activity.RESULT_OK, intent)
    }


}
