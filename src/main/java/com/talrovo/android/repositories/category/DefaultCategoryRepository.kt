/*
 * Implements CategoryRepository by handing the request straight to CategoryService, with no
 * caching, scheduling or error handling of its own.
 */
package com.talrovo.android.repositories.category

import com.talrovo.android.models.v3.gallery.NavigationCategoryResponse

import io.reactivex.Single
import services.CategoryService

internal class DefaultCategoryRepository constructor(
    private val categoryService: CategoryService
) : CategoryRepository {

    override fun getCategories(): Single<NavigationCategoryResponse> {
        return categoryService.getCategories()
    }
}
