/*
 * Shows the contacts the manager currently holds as selected, in a name-sorted list with a
 * slide-in search bar that filters it, and lets the user create a new contact whose result is
 * inserted in sorted position and possibly selected. onCreate starts a selection on the view
 * model, reads eventId and isHost, builds the search bar and list, and then fills the adapter from
 * the manager's selected list. The manager and the view model are each resolved with the same
 * eventId and isHost extras. The selected-count label follows the manager's count LiveData and is
 * also refreshed after a create. Done and close both commit the selection and return RESULT_OK.
 */
package com.talrovo.android.views.invitation.activities

import adapters.ContactListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.repositories.ContactsRepository
import com.google.gson.Gson
import x3.ActivitySelectedContactsBinding
import managers.ContactsManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.apache.commons.lang3.StringUtils
import org.koin.core.parameter.parametersOf
import contacts.PhoneNumbers
import viewmodels.ContactsViewModel
import java.util.Collections
import java.util.Locale

class SelectedContactsActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectedContactsBinding
    private lateinit var eventId: String
    private lateinit var contactListAdapter: ContactListAdapter
    private var isHost = false
    /**
     * Holds the list returned by the manager. The search filter always reads from this list, while
     * the adapter holds only what is currently shown.
     */
    private var contacts: MutableList<EviteContact>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first use of the lazily resolved view model, so the view model is created
        // here, before the layout is set.
        viewModel.startSelection()
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_selected_contacts
        )
        // This throws if the launching intent has no "eventId". launch always puts one.
        eventId = intent.getStringExtra("eventId")!!
        isHost = intent.getBooleanExtra("isHost", false)
        setupSearch()
        setupRecyclerView()
        // The cast reads back the adapter that setupRecyclerView just set, so setupRecyclerView
        // must run before this line.
        contactListAdapter = binding.contactsList.getAdapter() as ContactListAdapter

        // Sorts the manager's selected list in place.
        contacts = contactsManager.getSelectedContacts()
        Collections.sort(contacts, PhoneNumbers.nameComparator())
        contacts?.let { contactListAdapter.addContacts(it) }

        // The emitted value is ignored. The label is recounted from the manager's selected list
        // each time.
        contactsManager.selectedCount().observe(this, Observer {
            updateSelectedCount()
        })

        binding.doneButton.setOnClickListener { finishWithResult() }
        binding.closeButton.setOnClickListener { onCloseClick() }
        binding.searchButton.setOnClickListener { onSearchClick() }
        binding.addContactButton.setOnClickListener { openCreateContact() }
    }

    private fun setupRecyclerView() {
        // The adapter is given the same view model that onCreate started the selection on.
        binding.contactsList.setAdapter(ContactListAdapter(viewModel))
        binding.contactsList.setLayoutManager(LinearLayoutManager(this))
        binding.contactsList.addItemDecoration(
            DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun setupSearch() {
        binding.searchBar.setBackArrowVisibility(View.GONE)
        binding.searchBar.setSearchFieldHint(getString(R.string.search_contacts))
        binding.searchBar.setSearchFieldWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The adapter is cleared and refilled on every edit. A contact matches when any
            // space-separated part of its name passes StringUtils.startsWithIgnoreCase against the query. The break adds
            // it at most once.
            override fun afterTextChanged(s: Editable) {
                val pattern = s.toString()
                contactListAdapter.clearContacts()
                if (StringUtils.isBlank(pattern)) {
                    contacts?.let { contactListAdapter.addContacts(it) }
                } else {
                    val filteredList: java.util.ArrayList<EviteContact> =
                        java.util.ArrayList<EviteContact>()
                    for (contact in contacts!!) {
                        // For example, the name "Mary Ann Lee" splits into "Mary", "Ann" and
                        // "Lee", so the query "an" matches through "Ann", while "ry" matches no
                        // part. A query of only spaces counts as blank and restores the full list.
                        val split: Array<String?> = StringUtils.split(contact.name, " ")
                        for (namePart in split) {
                            if (StringUtils.startsWithIgnoreCase(namePart, pattern)) {
                                filteredList.add(contact)
                                break
                            }
                        }
                    }
                    contactListAdapter.addContacts(filteredList)
                    // Scrolling back to the top keeps the first match in view after the list
                    // changes.
                    binding.contactsList.scrollToPosition(0)
                }
            }
        })

        // Every click on the bar reaches this listener, but onSearchClearClicked acts only when
        // the clicked view is the clear button.
        binding.searchBar.setCustomOnClickListener { view -> onSearchClearClicked(view) }
    }

    private val contactsManager: ContactsManager by inject {
        parametersOf(
            this@SelectedContactsActivity.intent.getStringExtra("eventId"),
            this@SelectedContactsActivity.intent.getBooleanExtra("isHost", false)
        )
    }

    private fun onSearchClearClicked(view: View?) {
        if (view?.id == R.id.clear_button) {
            // Depending on StringUtils.isBlank for the current query, the clear button either slides the bar
            // out or just empties the field.
            if (StringUtils.isBlank(binding.searchBar.getSearchFieldQuery())) {
                // The bar slides out while still shown, so the animation is drawn. It is hidden,
                // and the search button comes back, when the animation ends.
                val animation =
                    AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right)
                // The duration set here replaces the one in the animation resource. onSearchClick
                // uses the same 300 ms.
                animation.setDuration(300)
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        binding.searchBar.setVisibility(View.GONE)
                        binding.searchButton.setVisibility(View.VISIBLE)
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        // This local name shadows the clicked view. The keyboard is hidden only if
                        // some view holds focus and is attached to a window.
                        var view: View? = this@SelectedContactsActivity.getCurrentFocus()
                        if (view != null) {
                            val windowToken: IBinder? = view.windowToken
                            if (windowToken != null) {
                                imm.hideSoftInputFromWindow(windowToken, 1)
                            }
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                binding.searchBar.startAnimation(animation)
            } else {
                // The bar stays open and only the query is emptied.
                binding.searchBar.setSearchFieldText(null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The request code 100 matches the one openCreateContact passes, so only results from the
        // create screen are handled here.
        if (resultCode == RESULT_OK && requestCode == 100) {
            val eviteContact: EviteContact =
                Gson().fromJson(
                    intent!!.getStringExtra(
                        "contact_obj"
                    ), EviteContact::class.java
                )
            // The created contact is split by PhoneNumbers.toVariants. The unsplit contact goes to
            // the repository, and each variant is inserted into the list.
            val newContacts = PhoneNumbers.toVariants(eviteContact)
            val multipleContacts = newContacts.size > 1

            contactsRepository.addContact(eviteContact)

            for (newContact in newContacts) {
                // The remaining invites are read inside the loop, so each variant sees the count
                // after any earlier variant was selected. A variant may be selected only while
                // invites remain or when there is no invite limit.
                val freeInvitesRemaining = contactsManager.getRemainingInvites()
                val attemptSelect = freeInvitesRemaining > 0 || !contactsManager.hasInviteLimit()
                // When the contact was split into several, only parts that pass StringUtils.isNotEmpty on their
                // email may be selected. The rest are listed unselected.
                if (multipleContacts) {
                    if (StringUtils.isNotEmpty(newContact.email)) {
                        insertContactSorted(newContact, attemptSelect)
                    } else {
                        insertContactSorted(newContact, false)
                    }
                } else {
                    insertContactSorted(newContact, attemptSelect)
                }
            }

            updateSelectedCount()
        }
    }

    /**
     * The list is scanned linearly, and the contact is placed before the first row whose
     * uppercased name compares greater or equal; if there is none, it is appended. For example,
     * with rows "Adam" and "Zoe", the name "mia" becomes "MIA", which is after "ADAM" but before
     * "ZOE", so it goes in at index 1. An equal name goes before the existing row. When
     * attemptSelect is true, the contact is selected in the manager before the adapter gets it.
     */
    private fun insertContactSorted(contact: EviteContact, attemptSelect: Boolean) {
        val listSize = contactListAdapter.eviteContactList.size
        var inserted = false
        for (i in 0 until listSize) {
            val listContact = contactListAdapter.eviteContactList[i] as EviteContact?
            if (contact.name!!.uppercase(Locale.getDefault())
                    .compareTo(listContact?.name!!.uppercase(Locale.getDefault())) <= 0
            ) {
                if (attemptSelect) {
                    contactsManager.selectContact(contact)
                }
                contactListAdapter.insertContact(i, contact)
                inserted = true
                break
            }
        }
        if (!inserted) {
            if (attemptSelect) {
                contactsManager.selectContact(contact)
            }
            contactListAdapter.addContact(contact)
        }
    }

    /**
     * Opens the create screen with an empty EviteContact under request code 100, which
     * onActivityResult checks.
     */
    private fun openCreateContact() {
        CreateEditContactActivity.start(
            this@SelectedContactsActivity,
            100,
            eventId,
            EviteContact(),
            false
        )
    }

    /**
     * The view model is resolved with the same intent extras as contactsManager, so both work on
     * the same event and host flag.
     */
    private val viewModel: ContactsViewModel by viewModel {
        parametersOf(
            this@SelectedContactsActivity.intent.getStringExtra("eventId"),
            this@SelectedContactsActivity.intent.getBooleanExtra("isHost", false)
        )
    }
    private val contactsRepository: ContactsRepository by inject()

    /**
     * The selection is committed before the screen closes. The result intent carries no extras, so
     * the caller learns only RESULT_OK. The screen closes through onBackPressed rather than
     * finish.
     */
    private fun finishWithResult() {
        viewModel.commitSelection()
        val results = Intent()
        setResult(RESULT_OK, results)
        this@SelectedContactsActivity.onBackPressed()
    }

    private fun onSearchClick() {
        // A tap does nothing while the bar is already shown, so repeated taps do not restart the
        // slide-in.
        if (binding.searchBar.getVisibility() != View.VISIBLE) {
            binding.searchButton.setVisibility(View.GONE)
            // The bar is made visible before it animates so that the slide-in is drawn. The search
            // field takes focus only once the slide ends.
            binding.searchBar.setVisibility(View.VISIBLE)
            val animation =
                AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
            animation.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    binding.searchBar.focusSearchField(this@SelectedContactsActivity)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            animation.setDuration(300)
            binding.searchBar.startAnimation(animation)
        }
    }


    private fun updateSelectedCount() {
        // The count is the size of the manager's selected list, not the number of rows. Rows can
        // include contacts that were created but left unselected.
        val count: Int = contactsManager.getSelectedContacts().size
        binding.selectedCountText.setText(getString(R.string.global_guest_selected, count))
    }

    private fun onCloseClick() {
        // Closing commits the selection and returns RESULT_OK, the same as the done button.
        finishWithResult()
    }

    companion object {
        /**
         * The extras put here are the ones onCreate and the injected delegates read. The given
         * view is shared into the new screen under the transition name "transition".
         */
        fun launch(activity: Activity, requestCode: Int, eventId: String, isHost: Boolean, view: View) {
            val toLaunch = Intent(activity, SelectedContactsActivity::class.java)
            toLaunch.putExtra("eventId", eventId)
            toLaunch.putExtra("isHost", isHost)

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    view,
                    "transition"
                )
            activity.startActivityForResult(toLaunch, requestCode, options.toBundle())
        }
    }
}
