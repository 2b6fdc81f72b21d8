/*
 * Describes a gallery category and converts it into the TemplateCategoryDetail model.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.talrovo.android.models.v3.gallery.TemplateCategoryDetail

class Category {
    var eventType: String? = null
    var name: String = ""
    var templateNames: List<String> = ArrayList()
    var displayName: String = ""
    /**
     * Set to the wall-clock time in milliseconds when the instance is constructed, unless
     * something overwrites it afterwards.
     */
    var updateTime = System.currentTimeMillis()

    /**
     * name becomes category_id rather than display_name, and updateTime is not carried over to the
     * detail.
     */
    fun toTemplateCategoryDetail(): TemplateCategoryDetail {
        return TemplateCategoryDetail().apply {
            category_id = name
            display_name = displayName
            event_type = eventType
            template_names = templateNames
        }
    }
}
