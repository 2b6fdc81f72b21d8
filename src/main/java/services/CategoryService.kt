package services

import com.talrovo.android.models.v3.gallery.NavigationCategoryResponse
import io.reactivex.Single
import retrofit2.http.GET

/** The gallery's navigation categories, beside the nav_top routes of EviteService. */
interface CategoryService {
    @GET("/api/v3/gallery/nav")
    fun getCategories(): Single<NavigationCategoryResponse>
}
