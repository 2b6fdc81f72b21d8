/*
 * Lets the user find a template category by name or by keyword and hands the choice back to the
 * caller as an activity result. onCreate binds the views, asks the view model to load categories
 * and observes both categories and keyword results. Each text edit filters the loaded categories
 * locally and, once the query is long enough, starts a keyword search whose names are kept in
 * resultNames. A search submit returns the keyword with those names, a category tap returns that
 * category, and back after a clear returns a clear marker.
 */
package com.talrovo.android.flows.templategallery.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewModelActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talrovo.R
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.legacy.api.jsonobject.TemplateNamesSearchResponse
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.gallery.TemplateCategoryDetail
import com.talrovo.android.widgets.CustomSearchView
import com.google.android.material.bottomnavigation.BottomNavigationView
import listeners.CategoryClickListener
import lists.toMutableCopy
import strings.StringChecks
import ui.ViewIds
import kotlin.Pair
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DesignSearchActivity : BaseViewModelActivity(), CategoryClickListener {

    /**
     * Bound fields stay null until ButterKnife.bind runs in onCreate; the code reads them with !!,
     * so any use before binding throws.
     */
    @BindView(R.id.category_list)
    @JvmField
    var categoryList: RecyclerView? = null

    @BindView(R.id.gallery_search)
    @JvmField
    var gallerySearch: CustomSearchView? = null

    @BindView(R.id.keyword_detail_view)
    @JvmField
    var keywordDetailView: TextView? = null

    @BindView(R.id.keyword_progress)
    @JvmField
    var keywordProgressBar: ProgressBar? = null

    @BindView(R.id.search_progress_bar)
    @JvmField
    var progressBar: ProgressBar? = null

    @BindView(R.id.uyo_prompt)
    @JvmField
    var uyoPromptView: TextView? = null

    /**
     * Queries of three or more characters start a keyword search, and onKeywordResults drops
     * results once the field is shorter than this.
     */
    private val minKeywordLength = 3

    /**
     * Lazy, so Koin resolves the view model on first use, which is inside onCreate.
     */
    private val searchViewModel: DesignSearchViewModel by lazy { getViewModel<DesignSearchViewModel>() }

    private fun viewModel() = searchViewModel

    private var unbinder: Unbinder? = null
    /**
     * Names from the last accepted keyword search; every edit clears them, so a submit cannot send
     * names that belong to older text.
     */
    private var resultNames: MutableList<String> = mutableListOf()
    /**
     * The full list from the last load; filtering always starts from this, not from what the
     * adapter shows.
     */
    private var categories: List<TemplateCategoryDetail> = mutableListOf()
    /**
     * Set by the clear button and never reset, so any later back press returns the clear marker.
     */
    private var categoryClearRequested: Boolean = false
    /**
     * True from startKeywordSearch until onKeywordResults accepts a result; keyboard search
     * actions are ignored while it is set.
     */
    private var keywordSearchPending: Boolean = false
    private var sourceRoute: String = "/categories"
    /**
     * Casts the adapter on every read and throws if the list view is not bound.
     */
    private val categoryAdapter: DesignSearchAdapter?
        get() = categoryList!!.adapter as DesignSearchAdapter?

    companion object {
        // Keeps categories in input order where StringChecks.contains(display_name, query) holds,
        // returning a new list and leaving the input as it was.
        fun filterCategories(
            categoryDetailList: List<TemplateCategoryDetail>,
            query: String?,
        ): List<TemplateCategoryDetail> =
            categoryDetailList.filter {
                StringChecks.contains(it.display_name, query)
            }
    }

    /**
     * Views must be bound before the setup calls, and the spinner is shown before the load so it
     * covers the wait until onCategoriesLoaded hides it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_design_search)
        this.unbinder = ButterKnife.bind(this)
        setupCategoryList()
        setupSearchView()
        progressBar!!.visibility = View.VISIBLE
        viewModel().loadCategories()
        observeViewModel()
        setupBottomNavigation()
    }

    private fun setupCategoryList() {
        categoryList!!.apply {
            layoutManager = LinearLayoutManager(this@DesignSearchActivity)
            adapter = DesignSearchAdapter(this@DesignSearchActivity)
            addItemDecoration(DividerItemDecoration(this@DesignSearchActivity, LinearLayoutManager.VERTICAL))
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Any text preset here comes before the watcher is attached, so it filters nothing and starts
     * no search; onCategoriesLoaded handles that text once categories arrive.
     */
    private fun setupSearchView() {
        gallerySearch!!.apply {
            setSearchFieldHint(getString(R.string.search_designs))
            setMagnifyingGlassVisibility(View.GONE)
            val initialQuery = intent.getStringExtra("incomingSearchValue")
            setSearchFieldText(initialQuery)
            setClearButtonVisibility(if (StringChecks.hasText(initialQuery)) View.VISIBLE else View.GONE)
            // Selecting the preset text lets the first keystroke replace it.
            selectSearchFieldText()
            focusSearchField(this@DesignSearchActivity)
            // Both editor listeners run the same check, so a keyboard search submits through
            // whichever one receives it.
            setSearchFieldEditorActionListener { v, actionId, event ->
                handleSearchFieldAction(v, actionId, event)
            }
            searchField.setOnEditorActionListener { v, actionId, event ->
                handleSearchEditorAction(v, actionId, event)
            }
            setSearchFieldWatcher(object : TextWatcher {
                // Typing "bir" filters on "b" and "bi" only, then starts a search on "bir", and
                // "birt" starts another; earlier results are cleared each time.
                override fun afterTextChanged(s: Editable) {
                    resultNames.clear()

                    keywordDetailView!!.visibility = View.GONE
                    uyoPromptView!!.visibility = View.GONE

                    val filteredList = filterCategories(categories, s.toString())
                    categoryAdapter!!.apply {
                        clearItems()
                        addItems(filteredList)
                    }
                    if (s.length >= minKeywordLength) {
                        startKeywordSearch()
                    }
                    gallerySearch!!.setClearButtonVisibility(if (StringChecks.hasText(s)) View.VISIBLE else View.GONE)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    keywordDetailView!!.setText("")
                    keywordDetailView!!.visibility = View.GONE
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Not implemented
                }
            })
            setCustomOnClickListener { v ->
                handleSearchClick(v)
            }
        }
    }

    /**
     * The clear button empties the field and arms the clear result returned on back.
     */
    private fun handleSearchClick(v: View) {
        if (v.id == R.id.back_arrow_button) {
            onBackPressed()
        } else if (v.id == R.id.clear_button) {
            gallerySearch!!.setSearchFieldText(null)
            gallerySearch!!.setClearButtonVisibility(View.GONE)
            categoryClearRequested = true
        }
    }

    /**
     * Consumes the search action even when nothing is submitted; any other action returns false so
     * default handling continues.
     */
    private fun handleSearchFieldAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!keywordSearchPending) {
                submitSearchResult()
            }
            return true
        }
        return false
    }

    private fun handleSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!keywordSearchPending) {
                submitSearchResult()
            }
            return true
        }
        return false
    }

    /**
     * Does nothing while there are no result names, so the activity stays open; the names are
     * copied into an ArrayList because the extra requires one.
     */
    private fun submitSearchResult() {
        if (!resultNames.isNullOrEmpty()) {
            val resultIntent = Intent()
            resultIntent.putExtra("keyword", gallerySearch!!.getSearchFieldQuery())
            resultIntent.putStringArrayListExtra("templateSearchResultNames", ArrayList<String>(resultNames))
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * The quoted query written here is only placeholder text; onKeywordResults replaces it with
     * the count before showing the view.
     */
    private fun startKeywordSearch() {
        keywordProgressBar!!.visibility = View.VISIBLE
        keywordDetailView!!.visibility = View.GONE
        val search = gallerySearch!!.getSearchFieldQuery()
        keywordDetailView!!.text = " '$search'"
        keywordSearchPending = true
        viewModel().searchKeyword(search)
    }

    /**
     * Unlike the keyboard path, this submits even while a search is pending, though with no names
     * it still does nothing.
     */
    @OnClick(R.id.keyword_detail_view, R.id.uyo_prompt)
    fun onKeywordDetailClick() {
        submitSearchResult()
    }

    /**
     * A missing extra falls back to "/categories", and the comparison ignores case.
     */
    private fun setupBottomNavigation() {
        val bottomNav = findViewById<BottomNavigationView>(ViewIds.bottomNavigation)!!
        sourceRoute = intent.extras?.getString("TO_SEARCH_DESIGNS_FROM_KEY", "/categories") ?: "/categories"
        if (sourceRoute.equals("/categories", true)) {
            bottomNav.setSelectedItemId(R.id.action_categories)
        } else {
            bottomNav.setSelectedItemId(R.id.action_home)
        }
        // The initial tab is selected before this listener is attached, so that selection does not
        // launch HomeActivity.
        bottomNav.setOnItemSelectedListener { item ->
            onBottomNavItemSelected(item)
        }
    }

    /**
     * Each known item opens HomeActivity with its own id as TAB_KEY; returning true for every id,
     * known or not, marks the tapped item selected.
     */
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_home -> {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("TAB_KEY", R.id.action_home)
                startActivity(intent)
            }
            R.id.action_categories -> {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("TAB_KEY", R.id.action_categories)
                startActivity(intent)
            }
            R.id.action_my_events -> {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("TAB_KEY", R.id.action_my_events)
                startActivity(intent)
            }
            R.id.action_account -> {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("TAB_KEY", R.id.action_account)
                startActivity(intent)
            }
        }
        return true
    }

    private fun observeViewModel() {
        viewModel().getCategories().observe(this) { result ->
            onCategoriesLoaded(result)
        }
        viewModel().getKeywordResults().observe(this) { result ->
            onKeywordResults(result)
        }
    }

    /**
     * Returns early when views are not bound; otherwise it stores the list and rebuilds the
     * adapter from the current query, starting a keyword search when there is text.
     */
    private fun onCategoriesLoaded(categoryDetailList: List<TemplateCategoryDetail>) {
        progressBar ?: return

        runOnUiThread {
            progressBar!!.visibility = View.GONE
            categoryAdapter!!.apply {
                clearItems()
                categories = categoryDetailList
                if (StringChecks.hasText(gallerySearch!!.getSearchFieldQuery())) {
                    val filteredList = filterCategories(categories, gallerySearch!!.getSearchFieldQuery())
                    addItems(filteredList)
                    startKeywordSearch()
                } else {
                    addItems(categories)
                }
            }
        }
    }

    /**
     * The search takes the first pair element as result names and the second as aggregation data.
     */
    private fun onKeywordResults(p: Pair<List<String>, TemplateNamesSearchResponse.SearchAggregations>) {
        val resultItems = p.component1()
        val aggregationInfo = p.component2()
        keywordProgressBar!!.visibility = View.GONE
        // Text cut below minKeywordLength while the search was out starts no new one; its names are not taken.
        if (gallerySearch!!.getSearchFieldQuery().length < minKeywordLength) return
        this.resultNames = resultItems.toMutableCopy()
        // The prompt shows only when this aggregation count is nonzero.
        if (aggregationInfo.invitationTypeInfo.dyo != 0) {
            uyoPromptView!!.visibility = View.VISIBLE
        } else {
            uyoPromptView!!.visibility = View.GONE
        }
        val resultSize = resultItems.size
        // The plural form follows the count, so 1 and 5 results can get different wording.
        val resultCountLabel = resources.getQuantityString(R.plurals.keyword_search_detail, resultSize)
        keywordDetailView!!.text = "$resultSize $resultCountLabel"
        keywordDetailView!!.visibility = View.VISIBLE
        // Only an accepted result clears the pending flag.
        keywordSearchPending = false
    }

    /**
     * The position lookup yields NO_POSITION when the holder's view no longer maps to an adapter
     * position, and the tap is ignored.
     */
    override fun onCategoryClick(holder: RecyclerView.ViewHolder, source: View) {
        val position = categoryList!!.getChildAdapterPosition(holder.itemView)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val categoryDetail = categoryAdapter!!.getItem(position)
        // Two analytics events are sent before the category id and display name are returned as
        // the result.
        analyticsEvents().accept(AnalyticsEvent.Webpath("/gallery/${categoryDetail.category_id}", "DesignSearchActivity"))
        analyticsEvents().accept(AnalyticsEvent.GalleryBrowse("tapEvent", categoryDetail.category_id, "DesignSearchActivity"))

        val intent = Intent()
        intent.putExtra("category_selection", categoryDetail.category_id)
        intent.putExtra("category_display_name", categoryDetail.display_name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The result must be set before super.onBackPressed finishes the activity; the marker id is
     * the literal $clear$ with an empty display name.
     */
    override fun onBackPressed() {
        if (categoryClearRequested) {
            val resultIntent = Intent()
            resultIntent.putExtra("category_selection", "\$clear\$")
            resultIntent.putExtra("category_display_name", "")
            setResult(Activity.RESULT_OK, resultIntent)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding comes after super.onDestroy, and the !! assumes onCreate reached
        // ButterKnife.bind.
        unbinder!!.unbind()
    }
}
