/*
 * Shows the device contacts for one event in a searchable list, with a bottom bar that counts the
 * selected guests. `launch` passes the event id and host flag as extras, and the Koin-built view
 * models and `ContactsManager` are created from those extras. `onCreate` wires the views, observes
 * the selected count and the loaded contacts, and then asks for the contacts. Each search edit
 * filters the cached full list by name prefix. Keyboard callbacks hide the bottom panels and bring
 * them back after a short delay. Every exit sets `RESULT_OK`, either with an action extra or with
 * none.
 */
package com.talrovo.android.views.invitation.activities

import adapters.ContactListAdapter
import adapters.SelectedGuestAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.models.v3.contacts.EviteContact
import contacts.ContactViewModel
import contacts.ContactsResult
import x3.ActivityContactSearchBinding
import viewmodels.ContactsViewModel
import contacts.PhoneNumbers
import keyboard.bindVisibilityToKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.apache.commons.lang3.StringUtils
import managers.ContactsManager
import java.util.Collections
import java.util.HashSet

class ContactSearchActivity : BaseActivity() {
    /**
     * Resolved lazily on first use, so the event id extra is read from the intent at that moment,
     * which is inside `onCreate`.
     */
    private val contactViewModel by viewModel<ContactViewModel> {
        parametersOf(intent.getStringExtra(EXTRA_EVENT_ID))
    }

    /**
     * A missing host flag defaults to false. `onCreate` calls `startSelection` on this model
     * first, and the same instance is handed to `ContactListAdapter`.
     */
    private val guestViewModel by viewModel<ContactsViewModel> {
        parametersOf(intent.getStringExtra(EXTRA_EVENT_ID), intent.getBooleanExtra(EXTRA_IS_HOST, false))
    }

    /**
     * Its `selectedCount` live data drives `updateGuestCount` through `onPositionObserved`.
     */
    private val positionStore by inject<ContactsManager> {
        parametersOf(intent.getStringExtra(EXTRA_EVENT_ID), intent.getBooleanExtra(EXTRA_IS_HOST, false))
    }

    private lateinit var binding: ActivityContactSearchBinding

    /**
     * True when the last reported selected count was above zero. The animation listener reads it
     * when an animation starts or ends, so the bar's final visibility follows the latest count
     * rather than the count when the animation began.
     */
    var hasGuests = false
        private set
    /**
     * The full loaded list. The search filter always runs against this list, never against what
     * the adapter currently shows.
     */
    private var contacts = listOf<EviteContact>()
    /**
     * Holds `Int.MIN_VALUE` until the first keyboard callback. That is the value handed to
     * `bindVisibilityToKeyboard`, because `onCreate` sets that up before any callback can run.
     */
    private var lastPosition = Int.MIN_VALUE
    private var eventId: String? = null
    private var isHost : Boolean = false


    /**
     * Must be assigned by `workAroundKeyboard` before `onCreate` registers it. `onBackPressed`
     * removes it.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var selectedGuestAdapter: SelectedGuestAdapter? = null

    /**
     * Shared by both slide animations. It only toggles visibility, gated on `hasGuests` at
     * callback time. For example, if a slide-out starts at count 0 but the count becomes 1 before
     * it ends, the bar stays visible.
     */
    private val animationListener = object : Animation.AnimationListener {
        /** Hides the bottom bar once the animation to hide it is complete.  */
        override fun onAnimationEnd(animation: Animation) {
            if (!hasGuests) {
                binding.bottomBar.visibility = View.GONE
            }
        }

        /** Ensures bottom bar is visible before showing it.  */
        override fun onAnimationStart(animation: Animation) {
            if (hasGuests) {
                binding.bottomBar.visibility = View.VISIBLE
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }


    /**
     * Removes the layout listener so keyboard callbacks stop, hides the keyboard, and sets
     * `RESULT_OK` with no action extra before super finishes the activity.
     */
    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        binding.contactSearchRootLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        hideKeyboard()
        setOkResult()
        super.onBackPressed()
    }

    // Keyboard visibility workaround
    @Suppress("DEPRECATION")
    private fun workAroundKeyboard() {
        // The first callback hides the panels and records the position. The second callback
        // re-shows the panels through `updateVisibility` after a 20 ms delay.
        binding.contactSearchRootLayout.also { layoutListener = it.bindVisibilityToKeyboard(lastPosition, this@ContactSearchActivity, { position ->
            applyPosition(position)
        }, { pos ->
            Handler().postDelayed({
                updateVisibility(pos)
            }, 20)
        }) }
    }


    // Sets result to be set at the end.
    private fun setOkResult() {
        // The empty intent lets the caller tell a plain close apart from `finishWithAction1` and
        // `finishWithAction2`, which add `EXTRA_ACTION`.
        val billingResultIntent = Intent()
        setResult(Activity.RESULT_OK, billingResultIntent)
    }


    // Initialize search bar listeners
    private fun setupSearchBar() {
        binding.searchView.setBackArrowVisibility(View.VISIBLE)
        binding.searchView.setClearButtonVisibility(View.VISIBLE)
        binding.searchView.setMagnifyingGlassVisibility(View.VISIBLE)
        binding.searchView.setSearchFieldHint(getString(R.string.search_contacts))

        // The back arrow goes through `onBackPressed` so the listener removal and the result still
        // apply. Tapping the field hides the bottom panels while typing.
        binding.searchView.setCustomOnClickListener { view ->
            when (view.id) {
                R.id.back_arrow -> onBackPressed()
                R.id.clear_button -> binding.searchView.setSearchFieldText(null)
                R.id.search_field -> {
                    binding.searchView.focusSearchField(this)
                    hideSelectedPanels()
                }
            }
        }

        binding.searchView.setSearchFieldWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Each edit resets the no-results button and empties the adapter before refilling
                // it.
                binding.noResultsButton.visibility = View.GONE
                contactListAdapter.clearContacts()

                val query = s.toString()
                // A query that is empty or only whitespace restores the full list and never shows
                // the no-results button.
                if (StringUtils.isBlank(query)) {
                    contactListAdapter.setItems(contacts)
                    binding.contactList.scrollToPosition(0)
                } else {
                    // A contact matches when any part of its name matches the query
                    val filteredContacts = ArrayList<EviteContact>()
                    // A contact matches when any name token starts with the trimmed query,
                    // ignoring case. The break adds each contact at most once. For example, "Ann
                    // Marie Lee" gives the tokens {"Ann Marie Lee", "Ann", "Lee"}, so " le"
                    // matches "Lee" and "ann m" matches the full name, but "marie" matches nothing
                    // because middle words are not tokens.
                    for (contact in contacts) {
                        val nameTokens = HashSet<String>()
                        collectNameTokens(contact.name, nameTokens)
                        for (nameToken in nameTokens) {
                            if (StringUtils.startsWithIgnoreCase(nameToken, StringUtils.trim(query))) {
                                filteredContacts.add(contact)
                                break
                            }
                        }
                    }
                    contactListAdapter.setItems(filteredContacts)
                    // The button appears only for a non-blank query with zero matches, and
                    // clicking it finishes with action 2.
                    val shouldShowEmptyText = filteredContacts.isEmpty()
                    binding.noResultsButton.visibility = if (shouldShowEmptyText) View.VISIBLE else View.GONE
                    binding.contactList.scrollToPosition(0)
                }
            }
        })
    }

    // Updates the guest count and slides the bottom bar in or out
    private fun updateGuestCount(guestCount: Int) {
        // `hasGuests` is set before any animation starts, so the listener callbacks see the new
        // value.
        binding.guestCountSwitcher.setText(guestCount.toString())
        hasGuests = guestCount > 0
        // Both flags compare against the bar's current visibility, so an unchanged state does not
        // restart an animation. For example, a count going from 2 to 3 with the bar visible sets
        // neither flag. While the button container is hidden, only the count text and `hasGuests`
        // change, and `updateVisibility` restores the panels later.
        val isShowing = hasGuests && binding.bottomBar.visibility == View.GONE
        val isHiding = guestCount == 0 && binding.bottomBar.visibility == View.VISIBLE
        if (binding.buttonContainer.visibility == View.VISIBLE) {
            if (isShowing) {
                slideInBottomPanel()
            } else if (isHiding) {
                slideOutBottomPanel()
            }
        }
    }

    // Sorts the contacts and shows them in the list
    private fun sortAndShowContacts(contacts: List<EviteContact>) {
        // Sorts the passed list in place, so the list must support element replacement.
        Collections.sort(contacts, PhoneNumbers.nameComparator())
        contactListAdapter.setItems(contacts)
    }

    /**
     * Used by both the confirm and submit buttons. The caller receives `RESULT_OK` with
     * `EXTRA_ACTION` set to 1.
     */
    private fun finishWithAction1() {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(EXTRA_ACTION, ACTION_1)
            }
        )
        finish()
    }

    /**
     * Used by the no-results button, which reports `EXTRA_ACTION` set to 2.
     */
    private fun finishWithAction2() {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(EXTRA_ACTION, ACTION_2)
            }
        )
        finish()
    }

    // Animation controlling for bottom bar
    private fun slideInBottomPanel() {
        // Any running animation on `line_view` is cleared, and the same animation runs on the
        // bottom bar and is assigned to `line_view`. `fillAfter` keeps them at the slid-in
        // position. The `!!` throws if the layout has no `line_view`.
        findViewById<View>(R.id.line_view)!!.apply {
            clearAnimation()
            AnimationUtils.loadAnimation(this@ContactSearchActivity, R.anim.slide_in_from_bottom).let { animation ->
                animation.fillAfter = true
                animation.setAnimationListener(animationListener)
                binding.bottomBar.startAnimation(animation)
                this.animation = animation
            }
        }
    }

    private fun slideOutBottomPanel() {
        findViewById<View>(R.id.line_view)!!.apply {
            clearAnimation()
            // This animation has no `fillAfter`. The shared listener sets the bar to `GONE` at the
            // end when there are no guests.
            AnimationUtils.loadAnimation(this@ContactSearchActivity, R.anim.slide_out_to_bottom).let { animation ->
                animation.setAnimationListener(animationListener)
                binding.bottomBar.startAnimation(animation)
                this.animation = animation
            }
        }
    }

    // Sets up LayoutManager, divider and adapter for the list of Contacts
    private fun setupContactList() {
        binding.contactList.layoutManager = LinearLayoutManager(this)
        binding.contactList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The `contactListAdapter` getter later recovers this adapter by casting, so it must stay
        // a `ContactListAdapter`.
        binding.contactList.adapter = ContactListAdapter(guestViewModel)
    }

    // Sets up LayoutManager and adapter for list of Guests at the bottom
    private fun setupSelectedGuests() {
        // Requires the event id extra, which `launch` always supplies. This call must come after
        // `onCreate` reads `eventId`.
        selectedGuestAdapter = SelectedGuestAdapter(eventId!!)
        binding.selectedGuestList.apply {
            adapter = selectedGuestAdapter
            layoutManager = LinearLayoutManager(this@ContactSearchActivity, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
        }
    }

    /**
     * Recursively adds the whole name, then the text before the first space and the text after the
     * last space. The set check stops any token from being processed twice. A null name adds
     * nothing, and a single word adds only itself.
     */
    private fun collectNameTokens(name: String?, result: MutableSet<String>) {
        if (result.contains(name)) {
            return
        }
        if (name != null) {
            result.add(name)
        }

        if (name != null && name.contains(" ")) {
            val firstName = name.substring(0, name.indexOf(" "))
            collectNameTokens(firstName, result)

            val lastName = name.substring(name.lastIndexOf(" ") + 1)
            collectNameTokens(lastName, result)
        }
    }

    // Hides the bottom bar and the panels above it
    private fun hideSelectedPanels() {
        // Running animations are cleared so a pending slide cannot bring the panels back. This
        // runs at startup, on a search-field tap, and from `applyPosition`.
        binding.bottomBar.visibility = View.GONE
        if (binding.bottomBar.animation != null) {
            binding.bottomBar.clearAnimation()
        }
        binding.buttonContainer.visibility = View.GONE
        if (binding.guestCountLayout.animation != null) {
            binding.guestCountLayout.clearAnimation()
        }
        binding.guestCountLayout.visibility = View.GONE
    }

    // Sets the style and color of the guest count
    private fun createTextView(): View {
        // The switcher's factory calls this to build each view it swaps between, so every count
        // label shares this style.
        return TextView(this).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(this@ContactSearchActivity, R.color.evite_primary_green))
        }
    }

    private fun onConfirmClick(v: View?) {
        finishWithAction1()
    }

    private fun onSubmitClick(v: View?) {
        finishWithAction1()
    }

    private fun onCancelClick(v: View?) {
        finishWithAction2()
    }

    /**
     * Gives the same result as back, but does not remove the layout listener or hide the keyboard.
     */
    private fun onDismissClick(view: View?) {
        closeWithResult()
    }

    /**
     * Records the position so `updateVisibility` and later keyboard handling share the latest
     * value.
     */
    private fun applyPosition(position: Int) {
        hideSelectedPanels()
        lastPosition = position
    }

    /**
     * Keeps the list for filtering and shows a sorted copy obtained from a second `contacts()`
     * call.
     */
    private fun onContactsLoaded(eviteContactResult: ContactsResult) {
        contacts = eviteContactResult.contacts()
        sortAndShowContacts(eviteContactResult.contacts())
    }

    /**
     * Acts only when the bar is `GONE`. The count and buttons always return, while the bar returns
     * only if the selected-guest adapter has items. For example, 0 items leaves the bar hidden but
     * the buttons shown.
     */
    private fun updateVisibility(position: Int){
        if(binding.bottomBar.visibility == View.GONE){
            if(selectedGuestAdapterValue.itemCount != 0){
                binding.guestCountLayout.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
                binding.buttonContainer.visibility = View.VISIBLE
            } else {
                binding.bottomBar.visibility = View.GONE
                binding.guestCountLayout.visibility = View.VISIBLE
                binding.buttonContainer.visibility = View.VISIBLE
            }

        }
        lastPosition = position
    }

   /**
    * Null counts are ignored.
    */
   private fun onPositionObserved(position: Int?) {
        position?.let { updateGuestCount(it) }
    }

    private fun closeWithResult(){
        setOkResult()
        finish()
    }

    companion object {
        private const val EXTRA_EVENT_ID = "eventId"
        private const val EXTRA_IS_HOST = "isHost"
        private const val EXTRA_ACTION = "action"

        private const val ACTION_1 = 1
        private const val ACTION_2 = 2

        /**
         * The caller gets the result in `onActivityResult` under `requestCode`. The shared view
         * animates under the transition name "contact_search".
         */
        fun launch(activity: Activity, requestCode: Int, sharedView: View, eventId: String, isHost: Boolean) {
            val intent = Intent(activity, ContactSearchActivity::class.java)
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            intent.putExtra(EXTRA_IS_HOST, isHost)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, "contact_search")
            activity.startActivityForResult(intent, requestCode, options.toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Selection starts before any view or observer exists.
        guestViewModel.startSelection()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_search)
        // The binding must exist before this call, and this call must come before the listener is
        // registered below.
        workAroundKeyboard()
        setSupportActionBar(binding.toolbar)

        eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        isHost =intent.getBooleanExtra(EXTRA_IS_HOST,false);
        // A new count slides in from the bottom while the old count slides out to the top.
        binding.guestCountSwitcher.apply {
            inAnimation = AnimationUtils.loadAnimation(this@ContactSearchActivity, R.anim.slide_in_from_bottom)
            outAnimation = AnimationUtils.loadAnimation(this@ContactSearchActivity, R.anim.slide_out_to_top)
            setFactory { createTextView() }
        }

        setupContactList()
        setupSelectedGuests()
        setupSearchBar()
        // The panels start hidden, and the count observer and keyboard callbacks decide when they
        // appear.
        hideSelectedPanels()

        binding.contactSearchRootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        positionStore.selectedCount().observe(this, this::onPositionObserved)

        binding.confirmButton.setOnClickListener(this::onConfirmClick)
        binding.submitButton.setOnClickListener(this::onSubmitClick)
        binding.noResultsButton.setOnClickListener(this::onCancelClick)
        binding.dismissButton.setOnClickListener(this::onDismissClick)
        binding.searchView.attach(this)

        // The observer is attached before loading is requested.
        contactViewModel.contactsResult().observe(this, this::onContactsLoaded)
        contactViewModel.loadContacts()
    }


   @Suppress("DEPRECATION")
   override fun onResume() {
        super.onResume()
        // The `!!` relies on `setupSelectedGuests` having run in `onCreate`, which always precedes
        // `onResume`.
        selectedGuestAdapter!!.notifyDataSetChanged()
    }

    fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.searchView.windowToken, 0)
    }

    /**
     * Both getters cast on every access and are valid only after the setup methods have assigned
     * the adapters.
     */
    private val contactListAdapter: ContactListAdapter
        get() = binding.contactList.adapter as ContactListAdapter
    private val selectedGuestAdapterValue: SelectedGuestAdapter
        get() = binding.selectedGuestList.adapter as SelectedGuestAdapter
}
