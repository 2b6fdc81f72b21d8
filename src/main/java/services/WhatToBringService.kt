/*
 * Declares the Retrofit routes for an event's what-to-bring lists: creating, reading, updating and
 * deleting a list, adding and deleting items, and signing up for an item or withdrawing. Routes
 * with content return the list as a WhatToBringResponse, while the deletes and the sign-up only
 * report completion.
 */
package services

import com.talrovo.android.models.v3.event.wtb.WhatToBringAddItemsRequest
import com.talrovo.android.models.v3.event.wtb.WhatToBringCreateRequest
import com.talrovo.android.models.v3.event.wtb.WhatToBringResponse
import com.talrovo.android.models.v3.event.wtb.WhatToBringSignUpRequest
import com.talrovo.android.models.v3.event.wtb.WhatToBringUpdateRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The backend's what-to-bring lists of an event, beside the event routes of EviteService. */
interface WhatToBringService {
    /**
     * Creates a list for the event from [body] and returns the list as the backend answers it.
     */
    @POST("/api/v3/event/{event_id}/wtb/")
    fun createWtb(@Path("event_id") eventId: String, @Body body: WhatToBringCreateRequest): Single<WhatToBringResponse>

    @GET("/api/v3/event/{event_id}/wtb/{list_id}/")
    fun getList(@Path("event_id") eventId: String, @Path("list_id") listId: String): Single<WhatToBringResponse>

    @PUT("/api/v3/event/{event_id}/wtb/{list_id}/")
    fun updateWtb(@Path("event_id") eventId: String, @Path("list_id") listId: String, @Body whatToBringUpdateRequest: WhatToBringUpdateRequest): Single<WhatToBringResponse>

    @DELETE("/api/v3/event/{event_id}/wtb/{list_id}/")
    fun deleteWtb(@Path("event_id") eventId: String, @Path("list_id") listId: String): Completable

    /**
     * Adds the items from [body] in one request and reads the answer as a WhatToBringResponse,
     * unlike deleteItem, which returns nothing.
     */
    @POST("/api/v3/event/{event_id}/wtb/{list_id}/items/")
    fun addItems(@Path("event_id") eventId: String, @Path("list_id") listId: String, @Body body: WhatToBringAddItemsRequest): Single<WhatToBringResponse>

    @DELETE("/api/v3/event/{event_id}/wtb/{list_id}/item/{item_id}/")
    fun deleteItem(@Path("event_id") eventId: String, @Path("list_id") listId: String, @Path("item_id") itemId: String): Completable

    /** The caller's sign-up for the item, replacing one it made before. */
    @POST("/api/v3/event/{event_id}/wtb/{list_id}/item/{item_id}/signup/")
    fun signUp(@Path("event_id") eventId: String, @Path("list_id") listId: String, @Path("item_id") itemId: String, @Body body: WhatToBringSignUpRequest): Completable

    /**
     * Withdraws the caller's sign-up for the item; it shares signUp's path and differs only in the
     * HTTP method.
     */
    @DELETE("/api/v3/event/{event_id}/wtb/{list_id}/item/{item_id}/signup/")
    fun deleteSignUp(@Path("event_id") eventId: String, @Path("list_id") listId: String, @Path("item_id") itemId: String): Completable
}
