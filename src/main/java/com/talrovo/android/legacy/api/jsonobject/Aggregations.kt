/*
 * Holds string-to-count maps for three facets of a search result, filled by Gson from the JSON.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName

class Aggregations {
    /**
     * Each map starts empty, so a facet missing from the JSON reads as an empty map rather than
     * null.
     */
    var color: Map<String, Int> = HashMap()
    var keyword: Map<String, Int> = HashMap()
    @SerializedName("invitation_type")
    var invitationType: Map<String, Int> = HashMap()
}
