package com.talrovo.android.repositories.category

import com.talrovo.android.models.v3.gallery.NavigationCategoryResponse

import io.reactivex.Single as q_2

/**
 * Provides a way to retrieve category information
 */
interface CategoryRepository {

    /**
     * Fetches the category list
     */
    fun getCategories(): q_2<NavigationCategoryResponse>
}
