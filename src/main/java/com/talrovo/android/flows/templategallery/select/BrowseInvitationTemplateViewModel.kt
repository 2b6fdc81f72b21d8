/*
 * Loads templates through one path, show, which sets loading and waits for a pair of regular and
 * premium lists. The two lists are then published as one, with premium last. A category load falls
 * back to featured, and a name search asks for the given names.
 */
package com.talrovo.android.flows.templategallery.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.repositories.TemplateRepository
import extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/** The gallery's templates: a category's, or those named by a search; regular ones before premium ones. */
class BrowseInvitationTemplateViewModel(private val templateRepository: TemplateRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val templates = MutableLiveData<List<Template>>()
    private val loading = MutableLiveData(false)

    fun templatesLiveData(): LiveData<List<Template>> = templates
    fun loadingLiveData(): LiveData<Boolean> = loading

    /** A category's templates; "featured" when none is given. */
    fun loadCategory(category: String?) = show(templateRepository.loadTemplatesByCategory(category ?: "featured"))

    /**
     * Treats the query as a category name.
     */
    fun loadTemplates(query: String?) = loadCategory(query)

    fun searchByNames(names: Set<String>) = show(templateRepository.loadTemplates(names))

    private fun show(request: Single<Pair<List<Template>, List<Template>>>) {
        // loading goes true here and back to false in doFinally, on success, error or disposal.
        loading.value = true
        // E.g. 3 regular and 2 premium templates give 5, with the premium ones at the end; any
        // error publishes an empty list.
        disposables += request
            .applySchedulers()
            .doFinally { loading.value = false }
            .subscribe({ (regular, premium) -> templates.value = regular + premium }, { templates.value = emptyList() })
    }

    /**
     * Clearing disposes pending requests so none writes after the screen is gone.
     */
    override fun onCleared() = disposables.clear()
}
