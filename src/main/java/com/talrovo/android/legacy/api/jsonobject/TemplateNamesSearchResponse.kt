package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName as c_2

class TemplateNamesSearchResponse(
) {

    @c_2("status_code")
    var statusCode: Int = 0

    /**
     * Reading results before it has been assigned throws UninitializedPropertyAccessException.
     */
    @c_2("message")
    lateinit var results: Results

    /**
     * Results and the other inner classes each hold a reference to an outer
     * TemplateNamesSearchResponse instance.
     */
    inner class Results(
            @c_2("templates")
            val templates: List<WrappedName>,
            @c_2("pm_templates")
            val premiumTemplates: List<WrappedName>,
            @c_2("aggregations")
            val aggregations: SearchAggregations,
            @c_2("templates_count")
            val count: Int
    )

    inner class SearchAggregations(
            @c_2("invitation_type")
            val invitationTypeInfo: InvitationTypeInfo
    )

    inner class InvitationTypeInfo(
            val premium: Int,
            val photo: Int,
            val free: Int,
            val animated: Int,
            @c_2("design your own")
            val dyo: Int
    )

}
