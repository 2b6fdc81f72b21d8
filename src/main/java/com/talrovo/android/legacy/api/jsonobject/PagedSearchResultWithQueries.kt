package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
/**
 *
 * Represents the data for a single page of search results
 *
 * It includes
 *
 *  * queries, the original one and the one actually used (which can differ due to spell correction)
 *  * Whether the results have been corrected by a new query
 *  * List of spell correction alternatives
 *  * List of found templates
 *  * Detailed information about how many, and which types, of templates were found
 *
 */
class PagedSearchResultWithQueries<T> {
    /**
     * Whether we found any matching query
     */
    var found: Boolean = false
    /**
     * The original query that the server received
     */
    @SerializedName("original_query")

    var originalQuery: String? = null
    /**
     * The new query that the server used (after pluralisation and/or spell correction)
     */
    @SerializedName("new_query")

    var newQuery: String? = null
    /**
     * Spell correction suggestions
     */

    var spellcheck: MutableList<String> = ArrayList<String>()
    /**
     * The index where the first standard template is located
     */
    @SerializedName("templates_start_index")

    var templatesStartIndex: Int? = null
    /**
     * The index where the first premium template is located
     */
    @SerializedName("pm_templates_start_index")

    var premiumTemplatesStartIndex: Int? = null
    /**
     * Invitation type entries, keyed by name
     */
    @SerializedName("invitation_type")

    val invitationType: MutableMap<String, Int> = HashMap<String, Int>()
    /**
     * Number of premium templates in a page
     */
    @SerializedName("pm_templates_count")

    var premiumTemplatesCount: Int = 0
    /**
     * Number of standard templates in a page
     */
    @SerializedName("templates_count")

    var templatesCount: Int = 0
    /**
     * Whether the results have been replaced (due to spell correction or "showing results for plural...")
     */

    @SerializedName("has_been_replaced")
    var hasBeenReplaced: Boolean = false

    /**
     * List of all standard templates
     */

    var templates: List<T> = ArrayList<T>()
    /**
     * List of all premium templates
     */
    @SerializedName("pm_templates")

    var premiumTemplates: List<T> = ArrayList<T>()
}
