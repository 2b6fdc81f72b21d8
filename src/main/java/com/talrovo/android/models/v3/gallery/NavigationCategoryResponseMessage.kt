/*
 * Turns the gallery navigation payload into a lookup map and selectable UI groups. getGroups drops
 * groups with no categories and fills each remaining group's categoryDetails from the categories
 * map, keeping only ids found there. getCategoryNames and toEventTypes both call getGroups first,
 * so each call reassigns categoryDetails on the same Group objects. toEventTypes then removes the
 * excluded ids, marks the category matching the selection and drops groups left empty.
 */
package com.talrovo.android.models.v3.gallery

import com.google.gson.annotations.SerializedName
import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup
data class NavigationCategoryResponseMessage(var categories: Map<String, TemplateCategoryDetail>,
                                             @SerializedName("groups") private val _groups: List<Group>) {
    @SerializedName("sponsored_event_types")
    val sponsoredEventTypes: List<String> = emptyList()

    /**
     * If the same category id appears in more than one group, toMap keeps the last pair.
     */
    @Suppress("UsePropertyAccessSyntax")
    fun getCategoryNames(): Map<String, String> {
        // first get the groups cross referencing with category details
        val groups = getGroups()

        // now create a Map of category ids and category strings
        return groups.flatMap { (it.categoryDetails) }.map { it.category_id to it.display_name }.toMap()
    }

    // filter groups just to include the categories which can be found
    @Suppress("UsePropertyAccessSyntax")
    fun getGroups() =
        _groups.filter { it.categories.isNotEmpty() }.onEach { group ->
            group.categoryDetails = group.categories
                .filter { categories.containsKey(it.id) }
                .map { categories[it.id] ?: throw IllegalStateException("Category is missing from list.") }
        }


    /**
     * For example, with selection "birthday" only the Category whose id is "birthday" is checked,
     * and only its TopCategory gets checked set to true.
     */
    @Suppress("UsePropertyAccessSyntax")
    fun toEventTypes(selection: String = ""): List<TopCategory> =
        getGroups().map { group ->
            val groupCategories = group.categoryDetails
                .filter { category -> !excludedCategories.contains(category.category_id)  }
                .map { category ->
                    Category(
                        category.display_name,
                        category.category_id,
                        category.category_id == selection
                    )
                }

            TopCategory(
                group.display_name,
                groupCategories,
                groupCategories.any { it.checked })
        }.filter { it.items.isNotEmpty() }

    class TopCategory(title: String, items: List<Category>, val checked: Boolean): SingleCheckExpandableGroup(title, items)

    data class Category(val title: String, val id: String, var checked: Boolean = false)
}
