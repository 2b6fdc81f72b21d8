/*
 * Shows invitation templates in a two-column grid and opens the creation screen when one is
 * tapped. The templates come either from a name list passed in the start intent or from a category
 * or query loaded through the view model. onCreate wires up the binding, the grid, the search bar
 * and the bottom navigation, and the view model's templates LiveData drives showTemplates and then
 * scroll restoration. The back, search, clear and tab handlers all start HomeActivity with a
 * TAB_KEY extra, after first setting HomeActivity's static flags. onActivityResult handles request
 * 1000, which can switch the grid to a name search or a category, or clear the search; the scroll
 * position is kept in shared preferences, tied to the start category.
 */
package com.talrovo.android.flows.templategallery.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.models.event.AnalyticsEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.leanplum.Leanplum
import x3.ActivityBrowseInvitationTemplateBinding
import listener.ViewHolderClickListener
import util.LambdaObserver
import util.setViewVisible
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own ViewHolderClickListener, so the adapter reports taps back to onViewHolderClick.
 */
class BrowseInvitationTemplateActivity : BaseActivity(), ViewHolderClickListener {
    private lateinit var browseInvitebinding: ActivityBrowseInvitationTemplateBinding
    private val viewModel: BrowseInvitationTemplateViewModel by viewModel()

    /**
     * Casts the adapter again on each access, so it is usable only after setupRecyclerView has
     * assigned the adapter; before that the cast of null throws.
     */
    private val templateAdapter: BrowseInvitationTemplateAdapter
        get() = browseInvitebinding.templatesRecyclerView.adapter as BrowseInvitationTemplateAdapter

    /**
     * Holds either the search keyword or the chosen category key; currentQueryOrDefault falls back
     * to startCategory when this is null, and onActivityResult clears the search bar while it is
     * blank.
     */
    private var searchQuery: String? = null

    /**
     * Set from the "category_selection" result extra and sent with tap analytics, where null
     * becomes an empty string.
     */
    private var selectedCategory: String? = null

    /**
     * Display name of the selected category, shown in the search bar.
     */
    private var categoryDisplayName: String? = null

    /**
     * Replaced in onCreate from the TO_SEARCH_DESIGNS_FROM_KEY extra; a value of "/home" makes the
     * back arrow return to the home tab instead of categories.
     */
    private var destinationPath: String = "/categories"

    /**
     * Category passed in when this activity was started
     */
    private val startCategory: String? by lazy { intent.getStringExtra("startCategory") }

    companion object {
        /**
         * Goes to the home tab with home reset when destinationPath is "/home" in any letter case
         * or the RETURN_HOME extra is true. Otherwise it goes to the categories tab; a missing
         * RETURN_HOME counts as false.
         */
        private fun onBackArrowClick(activity: BrowseInvitationTemplateActivity, view: View) {
            if (activity.destinationPath.equals("/home", true)) {
                HomeActivity.setFromTabSwitch(false)
                HomeActivity.setHomeReset(true)
                val intent = Intent(activity, HomeActivity::class.java)
                intent.putExtra("TAB_KEY", R.id.action_home)
                activity.startActivity(intent)
            } else {
                val returnHome = activity.intent?.extras?.getBoolean("RETURN_HOME") ?: false
                if (returnHome) {
                    HomeActivity.setFromTabSwitch(false)
                    HomeActivity.setHomeReset(true)
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.putExtra("TAB_KEY", R.id.action_home)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.putExtra("TAB_KEY", R.id.action_categories)
                    activity.startActivity(intent)
                }
            }
        }

        /**
         * Sends the current search field text under both RETURN_SEARCH_STRING and
         * startCategoryText, and leaves the home-reset flag untouched.
         */
        private fun onSearchClick(activity: BrowseInvitationTemplateActivity, view: View) {
            HomeActivity.setFromTabSwitch(false)
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("TAB_KEY", R.id.action_categories)
            intent.putExtra("RETURN_SEARCH_STRING", activity.browseInvitebinding.gallerySearch.searchField.text.toString())
            intent.putExtra("startCategoryText", activity.browseInvitebinding.gallerySearch.searchField.text.toString())
            activity.startActivity(intent)
        }

        /**
         * Asks HomeActivity to clear the categories and records "/browseTemplates" as the screen
         * the search came from.
         */
        private fun onClearCategoriesClick(activity: BrowseInvitationTemplateActivity, view: View) {
            HomeActivity.setFromTabSwitch(false)
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("TAB_KEY", R.id.action_categories)
            intent.putExtra("CLEAR_CATEGORIES", true)
            intent.putExtra("TO_SEARCH_DESIGNS_FROM_KEY", "/browseTemplates")
            activity.startActivity(intent)
        }

        /**
         * The home and categories branches also store the selected menu id, and they set home
         * reset to true and false respectively. My events and account only turn reset off. Every
         * id, including unknown ones, returns true, so the selection is always accepted.
         */
        private fun onNavigationItemSelected(activity: BrowseInvitationTemplateActivity, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_home -> {
                    HomeActivity.setSelectedMenuId(item.itemId)
                    HomeActivity.setFromTabSwitch(false)
                    HomeActivity.setHomeReset(true)
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.putExtra("TAB_KEY", R.id.action_home)
                    activity.startActivity(intent)
                    return true
                }
                R.id.action_categories -> {
                    HomeActivity.setSelectedMenuId(item.itemId)
                    HomeActivity.setHomeReset(false)
                    HomeActivity.setFromTabSwitch(false)
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.putExtra("TAB_KEY", R.id.action_categories)
                    activity.startActivity(intent)
                    return true
                }
                R.id.action_my_events -> {
                    HomeActivity.setHomeReset(false)
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.putExtra("TAB_KEY", R.id.action_my_events)
                    activity.startActivity(intent)
                    return true
                }
                R.id.action_account -> {
                    HomeActivity.setHomeReset(false)
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.putExtra("TAB_KEY", R.id.action_account)
                    activity.startActivity(intent)
                    return true
                }
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the toolbar, setupRecyclerView and templateAdapter are
        // touched below.
        browseInvitebinding = DataBindingUtil.setContentView(this, R.layout.activity_browse_invitation_template)

        setupToolbar(browseInvitebinding.toolbar)

        setupRecyclerView()
        val startCatName = intent.getStringExtra("startCategory")
        // Uses the raw extra, so a missing startCategory produces the path "/gallery/null".
        analyticsRelay.accept(AnalyticsEvent.Webpath("/gallery/$startCatName", "BrowseInvTmplActivity"))
        Leanplum.track("androidGalleryScreen")
        setupSearchView()

        // Each emission replaces the adapter contents, then reapplies the saved scroll position.
        viewModel.templatesLiveData().observe(this, LambdaObserver { data ->
            showTemplates(data)
            restoreScrollPosition()
        })
        viewModel.loadingLiveData().observe(this, LambdaObserver { loading -> setViewVisible(browseInvitebinding.progressBar, loading) })

        // Set initial data
        intent.extras?.getStringArrayList("templateSearchResultNames")?.let {
            // Search results
            templateAdapter.clearTemplates()
            // Runs only when the extras carry templateSearchResultNames; when that list is absent,
            // the elvis after this block loads startCategory instead.
            searchQuery = intent.extras!!.getString("keyword")
            // toSet drops duplicate names; a non-null set makes applySearchNames call
            // searchByNames.
            applySearchNames(it.toSet())
            browseInvitebinding.gallerySearch.setSearchFieldText(searchQuery)
            browseInvitebinding.gallerySearch.setClearButtonVisibility(View.GONE)
        } ?: viewModel.loadCategory(startCategory)

        // With no keyword, the field shows the startCategoryText extra instead, which may be null.
        if(searchQuery.isNullOrEmpty()) {
            browseInvitebinding.gallerySearch.setSearchFieldText(intent.getStringExtra("startCategoryText"))
        }

        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav)!!
        val intentExtras = intent.extras
        val intentTabValue = intent.getIntExtra("TAB_KEY", -1)

        // Falls back to "/categories" both when the key is missing and when there are no extras at
        // all.
        destinationPath = intentExtras?.getString("TO_SEARCH_DESIGNS_FROM_KEY", "/categories") ?: "/categories"
        val isFromCategoryTab = destinationPath.equals("/categories", true)

        if (isFromCategoryTab) {
            bottomNavigationView.selectedItemId = R.id.action_categories
        } else {
            bottomNavigationView.selectedItemId = R.id.action_home
        }

        if (intentTabValue != -1) {
            bottomNavigationView.selectedItemId = intentTabValue
        }

        if (intent.getBooleanExtra("SELECT_CATEGORIES_TAB", false)) {
            bottomNavigationView.selectedItemId = R.id.action_categories
        }

        // Arriving for the home tab marks the home screen for reset.
        if (intentTabValue == R.id.action_home) {
            HomeActivity.setHomeReset(true)
        }

        browseInvitebinding.gallerySearch.binding.backArrow.setOnClickListener { onBackArrowClick(this, it) }
        browseInvitebinding.gallerySearch.binding.magnifyingGlass.setOnClickListener { onSearchClick(this, it) }

        // Evaluated once, after the field text was set above, so the magnifying glass shows only
        // if a keyword or startCategoryText was present.
        val changeVisibility = if (browseInvitebinding.gallerySearch.searchField.text.isNotEmpty()) View.VISIBLE else View.GONE
        browseInvitebinding.gallerySearch.setMagnifyingGlassVisibility(changeVisibility)

        browseInvitebinding.gallerySearch.binding.clearButton.setOnClickListener { onClearCategoriesClick(this, it) }

        // Every scroll change of rvCategories writes to preferences synchronously through
        // saveScrollPosition; the !! throws if that view is absent from the layout.
        findViewById<RecyclerView>(R.id.rvCategories)!!
            .viewTreeObserver.addOnScrollChangedListener { saveScrollPosition() }

        // The safe cast means a missing input service simply skips hiding the keyboard.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(browseInvitebinding.layoutRoot.windowToken, 0)

        // Setting selectedItemId invokes the item listener, so a no-op listener is installed
        // first. Without it, restoring HomeActivity's selected menu id would immediately start
        // HomeActivity; the real listener is attached only afterwards.
        bottomNavigationView.setOnItemSelectedListener { true }
        bottomNavigationView.selectedItemId = HomeActivity.getSelectedMenuId()
        bottomNavigationView.setOnItemSelectedListener { item -> onNavigationItemSelected(this@BrowseInvitationTemplateActivity, item) }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The search bar reset runs for every result, whatever its code. After that only RESULT_OK
     * with extras for request 1000 is handled, in three ways: a blank category switches to a name
     * search, a value containing "$clear$" in any case clears the search, and anything else
     * becomes the query. For example, "weddings" leads to loadTemplates("weddings").
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (searchQuery.isNullOrBlank()) {
            browseInvitebinding.gallerySearch.setSearchFieldText(null)
            browseInvitebinding.gallerySearch.setClearButtonVisibility(View.GONE)
        }

        if (resultCode == Activity.RESULT_OK && data?.extras != null) {
            when (requestCode) {
                1000 -> {
                    selectedCategory = data.extras!!.getString("category_selection")
                    if (selectedCategory.isNullOrBlank()) {
                        data.extras!!.getStringArrayList("templateSearchResultNames")?.let {
                            templateAdapter.clearTemplates()
                            searchQuery = data.extras!!.getString("keyword")
                            applySearchNames(it.toSet())
                            browseInvitebinding.gallerySearch.setSearchFieldText(searchQuery)
                            browseInvitebinding.gallerySearch.setClearButtonVisibility(View.GONE)
                        }
                    } else if (selectedCategory?.contains("\$clear\$", ignoreCase = true) == true) {
                        clearSearch()
                    } else {
                        templateAdapter.clearTemplates()
                        searchQuery = selectedCategory
                        categoryDisplayName = data.extras!!.getString("category_display_name")
                        browseInvitebinding.gallerySearch.setSearchFieldText(categoryDisplayName)
                        browseInvitebinding.gallerySearch.setClearButtonVisibility(View.GONE)
                        applySearchNames(null)
                    }
                }
            }
        }
    }

    /**
     * Returns early when there is no query, and it leaves the displayed templates as they are,
     * resetting only the state and the search bar.
     */
    private fun clearSearch() {
        if (searchQuery.isNullOrBlank()) return

        // Clear search state and reset search bar visuals
        searchQuery = null
        selectedCategory = null
        browseInvitebinding.gallerySearch.apply {
            setSearchFieldText(null)
            setClearButtonVisibility(View.GONE)
        }
    }

    private fun setupSearchView() {
        val fabricSearchView = browseInvitebinding.gallerySearch
        // The field is made non-focusable, so it shows text set by code rather than taking
        // keyboard input here.
        fabricSearchView.setSearchFieldFocuable(false)
        fabricSearchView.setSearchFieldHint(getString(R.string.search_designs))
        fabricSearchView.setBackArrowVisibility(View.VISIBLE)
        fabricSearchView.setClearButtonVisibility(View.GONE)
    }

    private fun setupRecyclerView() {
        // The same column count feeds both the layout manager and the span lookup, so full-row
        // items always span 2. A null adapter gives a null view type and a span of 1.
        val columns = 2
        browseInvitebinding.templatesRecyclerView.adapter = BrowseInvitationTemplateAdapter(this, this)
        val gridLayoutManager = GridLayoutManager(this, columns)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = browseInvitebinding.templatesRecyclerView.adapter?.getItemViewType(position)
                // These special view types take the full row
                return if (viewType == 1001 || viewType == 1002 || viewType == 1003) columns else 1
            }
        })
        browseInvitebinding.templatesRecyclerView.layoutManager = gridLayoutManager
    }

    /**
     * A non-null set searches by exact names; null reloads by query, falling back from searchQuery
     * to startCategory to "featured".
     */
    private fun applySearchNames(names: Set<@JvmSuppressWildcards String>?) {
        if (names != null) {
            viewModel.searchByNames(names)
        } else {
            viewModel.loadTemplates(currentQueryOrDefault())
        }
    }

    /**
     * Clears before adding, so each emission replaces the list rather than appending to it.
     */
    private fun showTemplates(data: List<Template>) {
        templateAdapter.clearTemplates()
        templateAdapter.addTemplates(data)
    }

    override fun onViewHolderClick(viewHolder: RecyclerView.ViewHolder, view: View) {
        // The position comes from the item view; NO_POSITION, as for a view that is no longer
        // bound, makes the tap do nothing, and a null template is ignored too.
        val adapterPosition = browseInvitebinding.templatesRecyclerView.getChildAdapterPosition(viewHolder.itemView)
        if (adapterPosition != RecyclerView.NO_POSITION) {
            val template = templateAdapter.getTemplate(adapterPosition)
            template?.let {
                // Both analytics events use an empty category when none was chosen, and the tapped
                // position is the adapter position.
                val productClick = AnalyticsEvent.ProductClick("tapEvent", it, selectedCategory
                        ?: "", adapterPosition, "BrowseInvTmplActivity")
                analyticsRelay.accept(productClick)

                val productDetails = AnalyticsEvent.ProductDetail(it, selectedCategory ?: "", "BrowseInvTmplActivity")
                analyticsRelay.accept(productDetails)

                Leanplum.track("androidGalleryTemplateTap")

                // Starts creation in "create" mode with the template name, passing the template's
                // premium flag for both premium parameters.
                FabricCreateActivity.launch(
                    this,
                    "create",
                    it.name,
                    isPremium = it.premium,
                    isTemplatePremium = it.premium
                )
            }
        }
    }

    /**
     * The final literal makes the result non-null in practice: with no query and no startCategory,
     * this returns "featured".
     */
    private fun currentQueryOrDefault(): String? {
        return searchQuery ?: startCategory ?: "featured"
    }

    /**
     * The scroll is restored only when the saved category matches the current one, ignoring case.
     * For example, saved "birthday" at position 14, reopened with "Birthday", scrolls to 14; a
     * missing entry defaults to position 0.
     */
    private fun restoreScrollPosition() {
        val sharedPreferences = getSharedPreferences("evitePreferences", Context.MODE_PRIVATE)
        val savedStartCategory = sharedPreferences.getString("galleryStartCategory", "")
        val scrollPosition = sharedPreferences.getInt("galleryScrollPosition", 0)
        if (savedStartCategory.equals(startCategory, true)) {
            findViewById<RecyclerView>(R.id.rvCategories)!!.scrollToPosition(scrollPosition)
        }
    }

    /**
     * The first attached child gives the position; no child, or a negative position, is stored as
     * 0. commit writes synchronously on each scroll event.
     */
    private fun saveScrollPosition() {
        getSharedPreferences("evitePreferences", Context.MODE_PRIVATE).edit().apply {
            putString("galleryStartCategory", startCategory)
            val recyclerView = findViewById<RecyclerView>(R.id.rvCategories)!!
            putInt("galleryScrollPosition", recyclerView.getChildAt(0)?.let { recyclerView.getChildAdapterPosition(it) }?.coerceAtLeast(0) ?: 0)
        }.commit()
    }
}
