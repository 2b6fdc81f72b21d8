package com.talrovo.android.repositories.category

import com.talrovo.android.models.v3.gallery.NavigationCategoryResponse

import io.reactivex.Single
/**
 * Provides a way to retrieve category information
 */
interface CategoryRepository {

    /**
     * Fetches the category list
     */
    fun getCategories(): Single<NavigationCategoryResponse>
}
