/*
 * Hosts the app's main screen: a toolbar, a bottom navigation bar and one fragment container whose
 * contents change when a tab is chosen, when sign-in returns, or when launch extras ask for a
 * specific screen. onCreate picks the first fragment from the intent extras, then wires up the
 * bottom bar, and from then on every tab tap goes through onMenuItemSelected. Navigation state
 * lives in the companion object, so it outlives any single activity instance: a per-tab map of
 * HomeState records, the selected and previous tab ids, and flags that other screens set and read.
 * Tapping the tab already shown resets that tab's stored state to its base type before the tab is
 * rebuilt, while a stored Gallery state reopens the gallery on top of a back-stack entry.
 */
package com.talrovo.android.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.fragment.app.commit
import account.AccountFragment
import base.BaseActivity
import categories.CategoriesFragment
import com.talrovo.R
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import eventdetail.EventDetailFragment
import eventslist.EventsListFragment
import fabric.FabricSingleton
import gallery.GalleryFragment
import homescreen.HomeFragment
import homescreen.HomeState
import homescreen.HomeStateType
import login.LoginFragment
import overview.EventOverviewFragment
import staticvalues.StaticFieldValue

class HomeActivity : BaseActivity() {

    private lateinit var containerView: ViewGroup

    /**
     * Search origin handed to CategoriesFragment when the launch intent asks for the categories
     * tab; it falls back to "/categories" when the extra is absent.
     */
    private var defaultSearchFrom = "/categories"
    /**
     * Filled by resetCategories on every onCreate and exposed read-only through getCategories;
     * this list belongs to each instance, unlike the companion state below.
     */
    private val categories = mutableListOf<String>()

    companion object {
        // Companion fields are shared by every HomeActivity instance and survive activity
        // recreation, but not process death. bottomNavigation points at the view of whichever
        // instance ran onCreate last, and is cleared when that instance is destroyed.
        private var bottomNavigation: BottomNavigationView? = null
        fun getBottomNavigation(): BottomNavigationView? {
            return bottomNavigation
        }

        private var homeFlag = false
        fun getHomeFlag(): Boolean {
            return homeFlag
        }
        fun setHomeFlag(flag: Boolean) {
            homeFlag = flag
        }

        private var homeReset = true
        fun setHomeReset(flag: Boolean) {
            homeReset = flag
        }

        private var fromTabSwitch = false
        fun setFromTabSwitch(flag: Boolean) {
            fromTabSwitch = flag
        }


        private var galleryOpen = false
        fun getGalleryOpen(): Boolean {
            return galleryOpen
        }
        fun setGalleryOpen(flag: Boolean) {
            galleryOpen = flag
        }

        private var startCategory = ""
        fun getStartCategory(): String {
            return startCategory
        }
        fun setStartCategory(category: String) {
            startCategory = category
        }

        private var startCategoryText = ""
        fun setStartCategoryText(category: String) {
            startCategoryText = category
        }

        // Id of the tab handled by the last onMenuItemSelected call; -1 matches no menu item, so
        // the first selection after process start is always treated as a tab change and resets the
        // gallery fields.
        private var previousMenuId = -1

        // Tab that onCreate re-selects; it starts at Home and is updated by Home, My Events and
        // Categories selections (not by Account or the three-level categories item), so a
        // recreated activity returns to the last of those.
        private var selectedMenuId = R.id.action_home
        fun getSelectedMenuId(): Int {
            return selectedMenuId
        }
        fun setSelectedMenuId(i: Int) {
            selectedMenuId = i
        }

        private var lastMenuId = R.id.action_home
        fun setLastMenuId(i: Int) {
            lastMenuId = i
        }


        // One HomeState per menu item id. Entries are written by onCreate and by re-taps in
        // onMenuItemSelected, and other code can reach the same map through getStates and
        // putState; a tab whose entry has type Gallery reopens GalleryFragment instead of its root
        // screen.
        private val states: MutableMap<Int, HomeState> = HashMap()
        fun getStates(): MutableMap<Int, HomeState> {
            return states
        }
        fun getState(id: Int): HomeState? {
            return states[id]
        }
        fun putState(id: Int,state: HomeState) {
            states[id] = state
        }

        // Starts a fresh task with this activity on top, clearing any existing activities, and
        // uses TAB_KEY to ask onCreate to select the My Events tab; a null context does nothing.
        fun launch(context: Context?) {
            context?.let {
                val intent = Intent(it, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("TAB_KEY", R.id.action_my_events)
                it.startActivity(intent)
            }
        }
    }

    /**
     * Listener installed only while onCreate sets the initial selection, so that the programmatic
     * selection highlights the item without running the fragment transactions in
     * onMenuItemSelected.
     */
    private fun acceptSelection(it: MenuItem):Boolean {
        return true
    }

    /**
     * Routes a bottom-bar tap to the matching fragment and returns true so the bar highlights the
     * item. Order matters: each branch compares against previousMenuId before it is overwritten at
     * the end, which is how a second tap on the same tab is detected.
     */
    private fun onMenuItemSelected(it: MenuItem): Boolean {
        val ppm = previousMenuId
        // check if we are changing from a previous menuId to another one
        if (ppm != it.itemId) {
            // yes so reset exisiting gallery
            StaticFieldValue.setAccountLinkToRefresh(true)
            GalleryFragment.setCurrentComponentText("")
            GalleryFragment.resetStartDesignIndex()
        }


        when (it.itemId) {
            R.id.action_home -> {
                selectedMenuId = it.itemId
                // we are already showing the Home tab so refresh.
                if (previousMenuId == R.id.action_home) {
                    setFromTabSwitch(false)
                    HomeActivity.setHomeReset(true)
                    StaticFieldValue.setAccountLinkToRefresh(true)
                    GalleryFragment.setCurrentComponentText("")
                    GalleryFragment.resetStartDesignIndex()
                    // reposition homefragment so we are at the top
                    val pref = getSharedPreferences("evitePreferences", Context.MODE_PRIVATE)
                    val editor = pref.edit()
                    editor.putInt("homeScrollY", 0)
                    editor.commit()
                    // Replacing the stored Home state with a plain Home type makes the getState
                    // check below fall through to the root HomeFragment, even if a gallery was
                    // open before the re-tap.
                    putState(R.id.action_home,HomeState(R.id.action_home, HomeStateType.Home, "", ""))
                }
                // For example, switching from Categories to Home while a Gallery state is stored
                // reopens the gallery; tapping Home again then resets the state and shows
                // HomeFragment.
                val state = getState(selectedMenuId)
                if (state?.type == HomeStateType.Gallery) {
                    setHomeReset(true)
                    setGalleryOpen(true)
                    val bundle = Bundle()
                    bundle.putString("startCategory", state?.startCategory ?: "")
                    bundle.putString("startCategoryText", state?.startCategoryText ?: "")
                    bundle.putInt("TAB_KEY", R.id.action_home)
                    // The gallery goes on the back stack under the name GalleryFragment, so Back
                    // pops it and leaves whatever was in the container beneath.
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        add(R.id.fragment_container_view, GalleryFragment::class.java, bundle)
                        addToBackStack("GalleryFragment")
                    }
                } else {
                    // On a re-tap the scroll position is zeroed both in the stored HomeState and
                    // in the shared preferences; a missing state is replaced with a default
                    // HomeState.
                    if (previousMenuId == R.id.action_home) {
                        val pref = getSharedPreferences("evitePreferences", Context.MODE_PRIVATE)
                        state?.setScrollPosition(0)
                        putState(R.id.action_home, state ?: HomeState())
                        val editor = pref.edit()
                        editor.putInt("homeScrollY", 0)
                        editor.commit()
                    }
                    // Root screens are added only after the back stack is emptied, so no gallery
                    // or detail entry is left to return to.
                    clearBackStack()
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        add(R.id.fragment_container_view, HomeFragment::class.java, Bundle())
                    }
                }
            }

            R.id.action_my_events -> {
                selectedMenuId = it.itemId
                if (previousMenuId == R.id.action_my_events) {
                    setFromTabSwitch(false)
                    putState(R.id.action_my_events,HomeState(R.id.action_my_events, HomeStateType.MyEvents, "", ""))
                }
                val state = getState(selectedMenuId)
                if (state?.type == HomeStateType.Gallery) {
                    val bundle = Bundle()
                    // Unlike the Home and Categories branches, this reads the companion
                    // startCategory rather than the stored state's value, and passes no
                    // startCategoryText.
                    bundle.putString("startCategory", startCategory)
                    bundle.putInt("TAB_KEY", R.id.action_my_events)
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        add(R.id.fragment_container_view, GalleryFragment::class.java, bundle)
                        addToBackStack("GalleryFragment")
                    }
                } else if (userRepository.userIsSignedIn()) {
                    clearBackStack()
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        add(R.id.fragment_container_view, EventsListFragment::class.java, Bundle())
                    }
                } else {
                    clearBackStack()
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        val fromActionEventsListBundle  = Bundle()
                        fromActionEventsListBundle.putString("directedLoginFrom", "fromActionEventsList")
                        add(R.id.fragment_container_view, LoginFragment::class.java, fromActionEventsListBundle)
                    }
                }
            }

            R.id.action_categories -> {
                selectedMenuId = it.itemId
                // Categories always clears the gallery-open flag, even when a stored Gallery state
                // reopens the gallery below.
                HomeActivity.setGalleryOpen(false)
                if (previousMenuId == R.id.action_categories) {
                    HomeActivity.setFromTabSwitch(false)
                    StaticFieldValue.setAccountLinkToRefresh(true)
                    GalleryFragment.resetStartDesignIndex()
                    putState(R.id.action_categories,HomeState(R.id.action_categories, HomeStateType.Categories, "", ""))
                }
                val state = getState(R.id.action_categories)
                if (state?.type == HomeStateType.Gallery) {
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        val bundle = Bundle()
                        bundle.putString("startCategory", state?.startCategory)
                        bundle.putInt("TAB_KEY", R.id.action_categories)
                        add(R.id.fragment_container_view, GalleryFragment::class.java, bundle)
                        addToBackStack("GalleryFragment")
                    }
                } else {
                    clearBackStack()
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        val categoryBundle = Bundle()
                        categoryBundle.putBoolean("FROM_CATEGORIES_TAB_KEY", true)
                        // These three values come from the activity's current intent extras, with
                        // empty or false defaults when they are missing.
                        categoryBundle.putString("TO_SEARCH_DESIGNS_FROM_KEY", intent.extras?.getString("TO_SEARCH_DESIGNS_FROM_KEY", ""))
                        categoryBundle.putString("RETURN_SEARCH_STRING", intent.extras?.getString("RETURN_SEARCH_STRING", ""))
                        categoryBundle.putBoolean("CLEAR_CATEGORIES", intent.extras?.getBoolean("CLEAR_CATEGORIES", false) ?: false)
                        add(R.id.fragment_container_view, CategoriesFragment::class.java, categoryBundle)
                    }
                }
            }

            // Account neither updates selectedMenuId nor consults the state map, so re-tapping it
            // simply rebuilds the screen after clearing the back stack.
            R.id.action_account -> {
                if (userRepository.userIsSignedIn()) {
                    clearBackStack()
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        add(R.id.fragment_container_view, AccountFragment::class.java, Bundle())
                    }
                } else {
                    clearBackStack()
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        val fromActionAccountBundle  = Bundle()
                        fromActionAccountBundle.putString("directedLoginFrom", "fromActionAccount")
                        add(R.id.fragment_container_view, LoginFragment::class.java, fromActionAccountBundle)
                    }
                }
            }

            // The three-level categories item adds CategoriesFragment without clearing the back
            // stack and passes its own id as BASE_MENU_ITEM; it also leaves selectedMenuId
            // unchanged.
            R.id.action_three_level_categories -> {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    val navCategoryBundle = Bundle()
                    navCategoryBundle.putBoolean("FROM_CATEGORIES_TAB_KEY", true)
                    navCategoryBundle.putInt("BASE_MENU_ITEM", it.itemId)
                    add(R.id.fragment_container_view, CategoriesFragment::class.java, navCategoryBundle)
                }
            }



            else -> {
            }
        }

        // Recorded for every item, including ones that match no branch, so the next call can
        // detect a re-tap.
        previousMenuId = it.itemId

        return true
    }

    /**
     * The entry count is read once when the range is built, and each pop runs synchronously; with
     * zero entries the range 0..-1 is empty and nothing is popped.
     */
    private fun clearBackStack() {
        for (i in 0..supportFragmentManager.backStackEntryCount - 1) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Restores the fixed starting list of three category names, dropping anything added since.
     */
    fun resetCategories() {
        categories.clear()
        categories.add("Featured")
        categories.add("Teen Birthday")
        categories.add("Birthday")
    }
    fun getCategories(): List<String> {
        return categories
    }

    /**
     * Handles the return from sign-in: each accepted result code clears the back stack, then shows
     * the account screen or the events list, or starts FabricCreateActivity with GalleryFragment's
     * current design id. Any other result code leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == SignInActivity.getResultCodeAccount() || resultCode == 5) {
            clearBackStack()
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragment_container_view, AccountFragment::class.java, Bundle())
            }
        } else if (resultCode == SignInActivity.getResultCodeEventsList() || resultCode == 15) {
            clearBackStack()
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragment_container_view, EventsListFragment::class.java, Bundle())
            }
        } else if (resultCode == SignInActivity.getResultCodeGallery() || resultCode == 25) {
            clearBackStack()
            FabricCreateActivity.launch(baseContext, "create", templateId = GalleryFragment.getDesignId())
        }
    }

    /**
     * Setup order matters: the first fragment is chosen from the extras, the initial tab is
     * selected through the do-nothing listener, and only then is the routing listener installed,
     * so the TAB_KEY handling at the end is the only selection here that triggers
     * onMenuItemSelected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        containerView = inflater.inflate(R.layout.activity_home, null) as ViewGroup
        setContentView(containerView)
        resetCategories()

        val toolbar: Toolbar = containerView.findViewById(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Lets the layout draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        defaultSearchFrom = intent.extras?.getString("TO_SEARCH_DESIGNS_FROM_KEY", "/categories") ?: "/categories"

        bottomNavigation = containerView.findViewById(R.id.bottom_navigation)


        val eventId = intent.extras?.getString("eventId")
        val fromEventSummary = intent.extras?.getBoolean("EXTRA_LOAD_EVENT_OVERVIEW_FROM_SUMMARY")
        val fromAddToFabric = intent.extras?.getBoolean("EXTRA_LOAD_EVENT_OVERVIEW_FROM_FABRIC")

        // Event overview takes priority over eventId. The flags are nullable Booleans, so == true
        // is false both when the extra is false and when there are no extras at all.
        if (fromEventSummary == true || fromAddToFabric == true) {
            FabricSingleton.clearEvite()
            supportFragmentManager.commit {
                val bundle = Bundle()
                val eviteSerializable = intent.extras?.getSerializable("event_overview")
                bundle.putSerializable("event_overview", eviteSerializable)
                if (fromEventSummary == true) {
                    bundle.putBoolean("EXTRA_LOAD_EVENT_OVERVIEW_FROM_SUMMARY", true)
                }
                if (fromAddToFabric == true) {
                    bundle.putBoolean("EXTRA_LOAD_EVENT_OVERVIEW_FROM_FABRIC", true)
                }
                add(R.id.fragment_container_view, EventOverviewFragment::class.java, bundle)
                addToBackStack("Event Overview")
            }
        } else if (eventId != null && !eventId.isNullOrEmpty()) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                val bundle = Bundle()
                bundle.putString("eventId", eventId)
                bundle.putString("EXTRA_HOST_ID", intent.getStringExtra("EXTRA_HOST_ID"))
                bundle.putBoolean("EXTRA_IS_PAST_EVENT", intent.getBooleanExtra("EXTRA_IS_PAST_EVENT", false))
                bundle.putStringArrayList("EXTRA_COHOST_IDS", intent.getStringArrayListExtra("EXTRA_COHOST_IDS"))
                add(R.id.fragment_container_view, EventDetailFragment::class.java, bundle)
            }
        } else {

            // Only on a fresh start: after recreation the fragment manager restores its own
            // fragments, and adding HomeFragment again would stack a duplicate.
            if (savedInstanceState == null) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    val bundle = Bundle()
                    intent.getStringExtra("start_category")?.let {
                        bundle.putString("start_category", it)
                    }
                    bundle.putBoolean("start_feature_invitations", intent.getBooleanExtra("start_feature_invitations", false))
                    add(R.id.fragment_container_view, HomeFragment::class.java, bundle)
                }
            }
        }

        // -1 means no tab was requested.
        val menuIdFromIntent = intent.getIntExtra("TAB_KEY", -1)
        bottomNavigation?.setOnItemSelectedListener() { this.acceptSelection(it) }
        // When the bar is not already on My Events or Account, the stored selectedMenuId is
        // selected and a Default HomeState with the current start category values is recorded for
        // it, overwriting any earlier state for that tab.
        if (bottomNavigation?.selectedItemId != R.id.action_my_events && bottomNavigation?.selectedItemId != R.id.action_account) {
            bottomNavigation?.selectedItemId = selectedMenuId
            val state = HomeState(
                bottomNavigation?.selectedItemId ?: selectedMenuId,HomeStateType.Default,startCategory,
                startCategoryText)
            putState(selectedMenuId, state)
        }
        bottomNavigation?.visibility = View.VISIBLE

        // From here on every user tap runs onMenuItemSelected.
        bottomNavigation?.setOnItemSelectedListener { this.onMenuItemSelected(it) }


        if (menuIdFromIntent != -1) {
            // Categories requests add CategoriesFragment directly, with the search origin from
            // defaultSearchFrom; they do not change the selected tab.
            if (menuIdFromIntent == R.id.action_categories || menuIdFromIntent == R.id.action_three_level_categories) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    val navCategoryBundle = Bundle()
                    navCategoryBundle.putBoolean("FROM_CATEGORIES_TAB_KEY", true)
                    navCategoryBundle.putInt("BASE_MENU_ITEM", menuIdFromIntent)
                    navCategoryBundle.putString("startCategoryText", intent.extras?.getString("startCategoryText"))
                    navCategoryBundle.putString("TO_SEARCH_DESIGNS_FROM_KEY", defaultSearchFrom)
                    add(R.id.fragment_container_view, CategoriesFragment::class.java, navCategoryBundle)
                }
            }
            // Account and My Events instead select the tab, which now runs onMenuItemSelected and
            // so shows the signed-in screen or LoginFragment; launch takes this path with My
            // Events.
            if (menuIdFromIntent == R.id.action_account || menuIdFromIntent == R.id.action_my_events) {

                bottomNavigation?.selectedItemId = menuIdFromIntent

            }
        }
    }

    /**
     * The static reference is cleared only if it still points at this instance's own bar, so
     * destroying an older instance after a newer onCreate does not wipe the newer one's reference;
     * the isInitialized check covers destruction before the layout was inflated.
     */
    override fun onDestroy() {
        if (::containerView.isInitialized && bottomNavigation === containerView.findViewById<BottomNavigationView>(R.id.bottom_navigation)) {
            bottomNavigation = null
        }
        super.onDestroy()
    }

    /**
     * Runs when an intent is delivered to the existing instance; only start_feature_invitations
     * set to true adds a new HomeFragment carrying the optional start category, and otherwise the
     * committed transaction contains no operations.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val startFeaturedInvitations = intent?.getBooleanExtra("start_feature_invitations", false)
        supportFragmentManager.commit {
            if (startFeaturedInvitations == true) {
                val bundle = Bundle()
                intent?.getStringExtra("start_category")?.let {
                    bundle.putString("start_category", it)
                }
                bundle.putBoolean("start_feature_invitations", startFeaturedInvitations == true)
                add(R.id.fragment_container_view, HomeFragment::class.java, bundle)
            }
        }
    }
}
