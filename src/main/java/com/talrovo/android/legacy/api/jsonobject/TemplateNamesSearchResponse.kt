/*
 * Gson mapping of a template-name search reply. The JSON "message" object carries lists of free
 * and premium template names, a total count and per-invitation-type counts.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
class TemplateNamesSearchResponse(
) {

    @SerializedName("status_code")
    var statusCode: Int = 0

    /**
     * Filled from the JSON key "message"; reading it before Gson has set it throws.
     */
    @SerializedName("message")
    lateinit var results: Results

    inner class Results(
            @SerializedName("templates")
            val templates: List<WrappedName>,
            @SerializedName("pm_templates")
            val premiumTemplates: List<WrappedName>,
            @SerializedName("aggregations")
            val aggregations: SearchAggregations,
            @SerializedName("templates_count")
            val count: Int
    )

    inner class SearchAggregations(
            @SerializedName("invitation_type")
            val invitationTypeInfo: InvitationTypeInfo
    )

    inner class InvitationTypeInfo(
            val premium: Int,
            val photo: Int,
            val free: Int,
            val animated: Int,
            @SerializedName("design your own")
            val dyo: Int
    )

}
