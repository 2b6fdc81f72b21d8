/*
 * Wraps the template and gallery endpoints of the service taken from ApiManager and turns response
 * envelopes into plain values. Gallery queries are pushed into a LiveData supplied by the caller.
 * The other loaders return Rx Singles for the caller to subscribe to. Template list loaders return
 * pairs with regular templates first and premium templates second.
 */
package com.talrovo.android.repositories

import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.legacy.api.data.GalleryQueryRequest
import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.legacy.api.jsonobject.TemplateNamesSearchResponse
import com.talrovo.android.legacy.api.jsonobject.TemplatesRequest
import com.talrovo.android.legacy.api.jsonobject.orderByDecreasingPopularity
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.v3.gallery.query.GalleryResponse
import io.reactivex.Single
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import java.util.Collections

open class TemplateRepository(
    apiManager: ApiManager,
    open var schedulerConfig: SchedulerConfig = SchedulerConfig()
) {

    private val eviteService: EviteService = apiManager.eviteService

    /**
     * Nothing is returned: results arrive only through postValue, so the caller observes the
     * LiveData. The safe calls skip the whole chain when getGalleryQuery yields null.
     */
    open fun loadGalleryQuery(mutableLiveData: MutableLiveData<GalleryResponse>, galleryQueryRequest: GalleryQueryRequest) {
        eviteService
            .getGalleryQuery(galleryQueryRequest)
            ?.applySchedulers(schedulerConfig)
            ?.doOnError {}
            ?.subscribeWithErrorHandler {
                // Responses with any status other than 200 are dropped, and the LiveData keeps its
                // current value.
                if (it.status_code == 200) {
                    mutableLiveData.postValue(it.message)
                }
            }
    }

    open fun loadTemplate(id: String): Single<Template> {
        return eviteService
            .getRxTemplate(id)
            .map { it.message }
            .applySchedulers(schedulerConfig)
    }

    open fun loadTemplates(ids: Set<String>): Single<Pair<List<Template>, List<Template>>> {
        return eviteService
            .getRxTemplates(TemplatesRequest(ids))
            .map {
                val templates = it.message
                // Sorts the response list in place, so both partitions below keep the
                // decreasing-popularity order.
                Collections.sort(templates, orderByDecreasingPopularity)
                val regularTemplates: MutableList<Template> = ArrayList()
                val premiumTemplates: MutableList<Template> = ArrayList()
                // Splits on the premium flag. For example, sorted [A, P1, B] with only P1 premium
                // yields ([A, B], [P1]).
                templates.forEach { template ->
                    if (!template.premium) {
                        regularTemplates.add(template)
                    } else {
                        premiumTemplates.add(template)
                    }
                }
                regularTemplates to premiumTemplates
            }
    }

    open fun loadTemplatesByCategory(category: String): Single<Pair<List<Template>, List<Template>>> {
        return eviteService
            .getTemplatesByCategory(category)
            .map {
                // Absent lists become empty, so this method never hands back null lists.
                val results = it.message.results ?: listOf()
                val premiumResults = it.message.premiumResults ?: listOf()
                results to premiumResults
            }
    }

    open fun templateSearchByKeyword(keyword: String): Single<Pair<List<String>, TemplateNamesSearchResponse.SearchAggregations>> {
        // Requests only the first page: up to PAGE_SIZE names, starting at offset 0.
        return eviteService.getTemplateNamesFromQuery(keyword, PAGE_SIZE, 0, false)
            .map {
                val regularTemplateNames = it.results.templates.unwrap()
                val premiumTemplateNames = it.results.premiumTemplates.unwrap()
                val aggregations = it.results.aggregations
                // Regular names come before premium ones, so [a, b] + [c] gives [a, b, c].
                Pair(regularTemplateNames + premiumTemplateNames, aggregations)
            }
    }
}
