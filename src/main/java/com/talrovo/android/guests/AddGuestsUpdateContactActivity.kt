/*
 * Edits one contact's name, email, phone and invite method (email or SMS) and hands the edited
 * contact back to the launching screen as JSON in the result Intent. startForResult serializes the
 * contact into extras; onCreate parses it, prefills the fields, picks a starting invite method and
 * wires the watchers and buttons. Every text change and radio click reruns updateSubmitState,
 * which gates the Save button. Save copies the fields into the bound contact, validates it through
 * PhoneNumbers, then either posts it through the API or returns it at once. The handlers keep at
 * most one of emailSelected and smsSelected true.
 */
package com.talrovo.android.guests

import base.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.talrovo.R
import com.talrovo.android.flows.freecreate.forms.EmailValidator
import com.talrovo.android.flows.freecreate.forms.PhoneValidator
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.contacts.EviteContactResponse
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import x3.ActivityUpdateContactBinding
import extensions.setVisible
import names.ContactNameParser
import api.ApiManager
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.apache.commons.lang3.StringUtils
import contacts.PhoneNumbers

class AddGuestsUpdateContactActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Static, so it outlives any single activity instance; each startForResult call overwrites
         * it with the contact being launched.
         */
        var sharedContact: EviteContact? = null

        fun startForResult(
            activity: AddGuestsActivity,
            requestCode: Int,
            eventId: String,
            eviteContact: EviteContact,
            saveToBackend: Boolean
        ) {
            sharedContact = eviteContact

            val intent = Intent(
                activity,
                AddGuestsUpdateContactActivity::class.java
            )
            // The contact travels as a JSON string, so onCreate works on a freshly parsed object
            // rather than the caller's instance.
            intent.putExtra("contact_obj", Gson().toJson(eviteContact))
            intent.putExtra("eventId", eventId)
            // Read back in onCreate with a default of true when the extra is absent.
            intent.putExtra("save_to_backend", saveToBackend)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    lateinit var binding: ActivityUpdateContactBinding
    private val apiManager: ApiManager by inject()
    private fun apiService() = apiManager.eviteService
    private var contact: EviteContact? = null
    /**
     * Stays null until onCreate assigns it, so saveContact's non-null assertion relies on onCreate
     * having run first.
     */
    private var saveToBackend: Boolean? = null
    private var emailSelected: Boolean = false
    private var smsSelected: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_update_contact)

        binding = dataBinding as ActivityUpdateContactBinding

        // A missing extra becomes an empty string, which is passed to the analytics event as is.
        val eventId = intent.getStringExtra("eventId") ?: ""
        analytics().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.CreateContact(
                eventId,
                "",
                "/create/contact"
            )
        )

        // Registered before the fields are filled, so a prefilled number also passes through the
        // formatter.
        binding.phoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // If the extra is missing, Gson returns null, the binding gets a null contact and
        // saveContact then does nothing.
        contact = Gson().fromJson(
            intent.getStringExtra("contact_obj"),
            EviteContact::class.java
        )

        binding.emailEditText.setText(contact?.email ?: null)

        // The mobile number wins; the plain phone is only a fallback when mobile_phone is null or
        // empty.
        if (contact?.mobile_phone.isNullOrEmpty()) {
            binding.phoneEditText.setText(contact?.phone ?: null)
        } else {
            binding.phoneEditText.setText(contact?.mobile_phone ?: null)
        }

        // Both flags are still false on a fresh instance. A prefilled email is chosen first, then
        // a phone, and an explicit invite_method of "sms" or "email" overrides that. For example,
        // email and phone both set with invite_method "sms" first selects email, then switches to
        // SMS.
        if (!emailSelected && !smsSelected) {
            if (binding.emailEditText.text.isNotEmpty()) {
                emailSelected = true
                binding.emailRadio.setBackgroundResource(R.drawable.ic_contact_radio_selected)
                binding.smsRadio.setBackgroundResource(R.drawable.ic_contact_radio_unselected)
            } else if (binding.phoneEditText.text.isNotEmpty()) {
                smsSelected = true
                binding.smsRadio.setBackgroundResource(R.drawable.ic_contact_radio_selected)
                binding.emailRadio.setBackgroundResource(R.drawable.ic_contact_radio_unselected)
            }
            // The null-safe equals returns false for a null invite_method, so a null value leaves
            // the earlier choice in place.
            if (contact?.invite_method.equals("sms", ignoreCase = true)) {
                smsSelected = true
                emailSelected = false
                binding.smsRadio.setBackgroundResource(R.drawable.ic_contact_radio_selected)
                binding.emailRadio.setBackgroundResource(R.drawable.ic_contact_radio_unselected)
            } else if (contact?.invite_method.equals("email", ignoreCase = true)) {
                emailSelected = true
                smsSelected = false
                binding.emailRadio.setBackgroundResource(R.drawable.ic_contact_radio_selected)
                binding.smsRadio.setBackgroundResource(R.drawable.ic_contact_radio_unselected)
            }
        }

        saveToBackend = intent.getBooleanExtra("save_to_backend", true)
        // saveContact later reads this same object back through getContact and mutates it in
        // place.
        binding.setContact(contact)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // These watchers are added after the setText calls, so prefilling fires none of them; the
        // explicit updateSubmitState at the end covers the initial state.
        binding.emailEditText.addTextChangedListener(EmailWatcher())
        binding.nameEditText.addTextChangedListener(NameWatcher())
        binding.phoneEditText.addTextChangedListener(ContactTextWatcher())
        binding.backButton.setOnClickListener { v -> onBackClicked(v) }
        binding.closeButton.setOnClickListener { v -> onCloseClicked(v) }
        binding.saveButton.setOnClickListener { v -> onSaveClicked(v) }
        binding.smsRadio.setOnClickListener { v -> onSmsSelected(v) }
        binding.emailRadio.setOnClickListener { v -> onEmailSelected(v) }
        updateSubmitState()
    }

    /**
     * Selecting one channel always deselects the other, both in the flags and in the drawables,
     * then rechecks the Save button.
     */
    private fun onSmsSelected(view: View) {
        binding.smsRadio.setBackgroundResource(R.drawable.ic_contact_radio_selected)
        binding.emailRadio.setBackgroundResource(R.drawable.ic_contact_radio_unselected)
        smsSelected = true
        emailSelected = !true
        updateSubmitState()
    }

    private fun onEmailSelected(view: View) {
        binding.emailRadio.setBackgroundResource(R.drawable.ic_contact_radio_selected)
        binding.smsRadio.setBackgroundResource(R.drawable.ic_contact_radio_unselected)
        emailSelected = true
        smsSelected = !true
        updateSubmitState()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    private fun onSaveClicked(view: View) {
        saveContact()
    }

    /**
     * Both phone fields are overwritten from the one phone box. invite_method becomes "email"
     * whenever SMS is not selected, including when neither is.
     */
    private fun saveContact() {
        val newContact = binding.getContact()
        if (newContact != null) {
            newContact.name = binding.nameEditText.text.toString()
            newContact.email = binding.emailEditText.text.toString()
            newContact.mobile_phone = binding.phoneEditText.text.toString()
            newContact.phone = binding.phoneEditText.text.toString()

            if (smsSelected) {
                newContact.invite_method = "sms"
            } else {
                newContact.invite_method = "email"
            }
            // Each field's error is replaced with the result's value, so a later valid pass
            // overwrites earlier messages.
            val validationResult = PhoneNumbers.validateContact(newContact, resources)
            binding.nameEditText.error = validationResult.nameError
            binding.phoneEditText.error = validationResult.phoneError
            binding.emailEditText.error = validationResult.emailError
            if (validationResult.isValid) {
                binding.progressBar.setVisible(true)
                // Only mobile_phone is reformatted; phone keeps the raw text typed in the box.
                if (StringUtils.isNotEmpty(newContact.mobile_phone)) {
                    newContact.mobile_phone = PhoneNumbers.formatPhoneNumber(newContact.mobile_phone)
                }

                // This branch changes only the radio drawables: the flags and the invite_method
                // set above stay as they are.
                if (!emailSelected && !smsSelected) {
                    if (binding.emailEditText.text.length > 0) {
                        binding.emailRadio.setBackgroundResource(R.drawable.ic_contact_radio_selected)
                        binding.smsRadio.setBackgroundResource(R.drawable.ic_contact_radio_unselected)
                    } else {
                        binding.smsRadio.setBackgroundResource(R.drawable.ic_contact_radio_selected)
                        binding.emailRadio.setBackgroundResource(R.drawable.ic_contact_radio_unselected)
                    }
                }

                // An HTTP error response or a transport failure hides the progress bar, keeps the
                // screen open and shows the snackbar.
                if (saveToBackend!!) {
                    // Sends a one-element list. Retrofit on Android delivers these callbacks on
                    // the main thread, so they can touch views directly.
                    apiService().saveContacts(listOf(newContact))
                        .enqueue(object : Callback<EviteContactResponse> {
                            override fun onResponse(
                                call: Call<EviteContactResponse?>,
                                response: Response<EviteContactResponse?>
                            ) {
                                binding.progressBar.setVisible(false)
                                if (response.isSuccessful) {
                                    // The result is set before onBackPressed so that it is
                                    // delivered when the activity finishes.
                                    setResultContact(newContact)
                                    onBackPressed()
                                } else {
                                    // A duration of 0 is Snackbar.LENGTH_LONG.
                                    Snackbar.make(binding.closeButton, "Unable to save contact.", 0).show()
                                }
                            }

                            override fun onFailure(call: Call<EviteContactResponse?>, t1: Throwable) {
                                binding.progressBar.setVisible(false)
                                Snackbar.make(binding.closeButton, "Unable to save contact.", 0).show()
                            }
                        })
                } else {
                    // Hides the progress bar shown above, since no request is made on this path.
                    binding.progressBar.setVisible(false)
                    setResultContact(newContact)
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Uses the same "contact_obj" key as the launch Intent, so the caller parses the result the
     * same way it wrote the input.
     */
    private fun setResultContact(contact: EviteContact) {
        val contactObj = Intent()
        contactObj.putExtra("contact_obj", Gson().toJson(contact))
        setResult(RESULT_OK, contactObj)
    }

    private fun updateSubmitState() {
        val emailValidator = EmailValidator()
        val mobileValidator = PhoneValidator()
        val valid =
            ((!binding.emailEditText.text.isNullOrEmpty() && emailValidator.pattern()
                .matcher(binding.emailEditText.text).matches() && emailSelected) ||
                    (!binding.phoneEditText.text.isNullOrEmpty() && mobileValidator.pattern()
                        .matcher(binding.phoneEditText.text).matches() && smsSelected)) &&
                    (!binding.nameEditText.text.isNullOrEmpty())
        binding.saveButton.setEnabled(valid)

        binding.saveButton.setBackgroundResource(
            if (binding.saveButton.isEnabled()) R.drawable.button_rounded_black
            else R.drawable.button_rounded_gray
        )

        binding.saveButton.setTextColor(
            resources.getColor(
                if (binding.saveButton.isEnabled()) R.color.color_white else R.color.evite_grey_10,
                null
            )
        )
    }

    /**
     * Base watcher: any edit in any field clears all three field errors and rechecks Save. It is
     * open so subclasses share nameParser and isSuppressed, and each watcher instance has its own
     * flag.
     */
    open inner class ContactTextWatcher : TextWatcher {
        protected val nameParser: ContactNameParser = ContactNameParser()
        protected var isSuppressed: Boolean = false

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.emailEditText.error = null
            binding.nameEditText.error = null
            binding.phoneEditText.error = null
            updateSubmitState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    inner class EmailWatcher : ContactTextWatcher() {
        private val emailValidator: EmailValidator = EmailValidator()

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Once a name has been filled in from the email, isSuppressed stays true for this
            // watcher, so later email edits never overwrite the name, even if the user clears it.
            if (!this.isSuppressed) {
                // fetch the name from the email if the name field is blank
                if (binding.nameEditText.text?.isBlank() == true && emailValidator.pattern()
                        .matcher(s?.trim()).matches()
                ) {
                    val name = nameParser.parse(s.toString())
                    if (name != null) {
                        // Each setText fires NameWatcher. When lastName exists, the
                        // first-name-only text is immediately replaced by the full name.
                        binding.nameEditText.setText(name.firstName)
                        if (name.lastName != null) {
                            binding.nameEditText.setText(name.firstName + " " + name.lastName)
                        }
                        this.isSuppressed = true
                    }
                }
            }
            updateSubmitState()
        }
    }

    inner class NameWatcher : ContactTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)

            // Only a lone first character is capitalized; for example, typing "j" becomes "J". The
            // setText re-enters this method with "J", which is not lowercase, so it does not
            // recurse again.
            if (s != null && s.length == 1) {
                if (Character.isLowerCase(s[0])) {
                    binding.nameEditText.setText(Character.toUpperCase(s[0]).toString())
                    // Keeps the cursor after the capitalized letter instead of at the start.
                    binding.nameEditText.setSelection(1)
                }
            }
            updateSubmitState()
        }
    }
}
