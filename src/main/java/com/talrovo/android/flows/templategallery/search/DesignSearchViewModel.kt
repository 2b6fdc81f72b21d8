/*
 * Backs the design search with two LiveData streams. One holds the gallery's categories; the other
 * holds the latest keyword search's result, a pair of template names and search aggregations.
 * Every request goes into one CompositeDisposable cleared in onCleared. keywordSearch also
 * remembers the current search, so a new keyword can cancel it.
 */
package com.talrovo.android.flows.templategallery.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.legacy.api.jsonobject.TemplateNamesSearchResponse
import com.talrovo.android.models.v3.gallery.TemplateCategoryDetail
import com.talrovo.android.repositories.TemplateRepository
import com.talrovo.android.repositories.category.CategoryRepository
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

/** The design search: the gallery's categories, and the template names that a keyword finds. */
class DesignSearchViewModel(
    private val categoryRepository: CategoryRepository,
    private val templateRepository: TemplateRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * The latest keyword search; null until the first search.
     */
    private var keywordSearch: Disposable? = null
    private val categories = MutableLiveData<List<TemplateCategoryDetail>>()
    private val keywordResults = MutableLiveData<Pair<List<String>, TemplateNamesSearchResponse.SearchAggregations>>()

    fun getCategories(): LiveData<List<TemplateCategoryDetail>> = categories
    fun getKeywordResults(): LiveData<Pair<List<String>, TemplateNamesSearchResponse.SearchAggregations>> = keywordResults

    /** The categories in the order of their navigation groups. */
    fun loadCategories() {
        // The groups' category lists are joined in group order into one flat list.
        disposables += categoryRepository.getCategories().applySchedulers()
            .subscribeWithErrorHandler { response -> categories.value = response.message.getGroups().flatMap { it.categoryDetails } }
    }

    /** A new search drops the one still in flight, so only the latest keyword's names arrive. */
    fun searchKeyword(keyword: String) {
        // CompositeDisposable.remove also disposes, so the older search cannot deliver late
        // results.
        keywordSearch?.let { disposables.remove(it) }
        keywordSearch = templateRepository.templateSearchByKeyword(keyword).applySchedulers()
            .subscribeWithErrorHandler { keywordResults.value = it }
        // Added to the composite so onCleared cancels it too.
        disposables += keywordSearch!!
    }

    override fun onCleared() = disposables.clear()
}
