/*
 * Declares, as a Retrofit interface, the HTTP calls the app makes to its backend: sign-in and
 * registration, event feeds with posts, photos and replies, events and their guest lists, the
 * template gallery, user profile and devices, purchases, storage uploads, contacts and the tsunami
 * group and widget routes. Each method maps to one request. The verb annotation gives the path,
 * @Path arguments fill its braces, @Query arguments become the query string and @Body objects are
 * serialized as the request body. The return type decides how the result arrives: Single for one
 * parsed body, Completable where only success or failure matters, Observable for two storage calls
 * and a plain Call for two methods. The interface holds no state, so any order between calls is
 * left to the callers.
 */
package com.talrovo.android.legacy.api;

import com.talrovo.android.data.UploadGrantResponse;
import com.talrovo.android.data.request.UploadGrantRequest;
import com.talrovo.android.flows.invitation.messaging.model.BroadcastPayload;
import com.talrovo.android.flows.invitation.messaging.model.CreateGroupPayload;
import com.talrovo.android.flows.invitation.messaging.model.CreateQWidgetResponse;
import com.talrovo.android.flows.invitation.messaging.model.CreateWidgetPayload;
import com.talrovo.android.flows.invitation.messaging.model.GroupChat;
import com.talrovo.android.flows.invitation.messaging.model.QAuthData;
import com.talrovo.android.flows.invitation.messaging.model.WidgetActionPayload;
import com.talrovo.android.guests.data.GuestListImportRequest;
import com.talrovo.android.guests.data.GuestListImportResponse;
import com.talrovo.android.guests.data.ProfileEventsRequest;
import com.talrovo.android.guests.data.ProfileEventsResponse;
import com.talrovo.android.legacy.api.data.AvatarRequest;
import com.talrovo.android.legacy.api.data.AvatarResponse;
import com.talrovo.android.legacy.api.data.GalleryQueryRequest;
import com.talrovo.android.legacy.api.data.GuestTypeBody;
import com.talrovo.android.legacy.api.data.ImageUrl;
import com.talrovo.android.legacy.api.data.PostBody;
import com.talrovo.android.legacy.api.data.PostResponse;
import com.talrovo.android.legacy.api.data.Posts;
import com.talrovo.android.legacy.api.data.Replies;
import com.talrovo.android.legacy.api.data.ReplyBody;
import com.talrovo.android.legacy.api.data.ReplyResponse;
import com.talrovo.android.legacy.api.jsonobject.CategorySearchResponse;
import com.talrovo.android.legacy.api.jsonobject.Event;
import com.talrovo.android.legacy.api.jsonobject.PushableDeviceRegistration;
import com.talrovo.android.legacy.api.jsonobject.Template;
import com.talrovo.android.legacy.api.jsonobject.TemplateNamesSearchResponse;
import com.talrovo.android.legacy.api.jsonobject.TemplateResponse;
import com.talrovo.android.legacy.api.jsonobject.TemplatesRequest;
import com.talrovo.android.legacy.api.jsonobject.TemplatesResponse;
import com.talrovo.android.models.v3.GenericResponse;
import com.talrovo.android.models.v3.cms.extract.homepage.HomePageResponse;
import com.talrovo.android.models.v3.contacts.EviteContact;
import com.talrovo.android.models.v3.contacts.EviteContactResponse;
import com.talrovo.android.models.v3.event.EventLimitsResponse;
import com.talrovo.android.models.v3.event.EventResponse;
import com.talrovo.android.models.v3.event.ReinstateResponse;
import com.talrovo.android.models.v3.event.SendEventPayload;
import com.talrovo.android.models.v3.event.SendEventPostResponse;
import com.talrovo.android.models.v3.event.SingleEventResponse;
import com.talrovo.android.models.v3.event.guests.DraftGuestListResponse;
import com.talrovo.android.models.v3.event.guests.EventReactionStatusResponse;
import com.talrovo.android.models.v3.event.guests.Guest;
import com.talrovo.android.models.v3.event.guests.GuestListResponse;
import com.talrovo.android.models.v3.event.guests.GuestsAddedResponse;
import com.talrovo.android.models.v3.event.guests.NotificationOptionsWrapper;
import com.talrovo.android.models.v3.gallery.nav_top.ThreeLevelNavigationResponse;
import com.talrovo.android.models.v3.gallery.nav_top.TopNavigationResponse;
import com.talrovo.android.models.v3.gallery.query.GalleryQueryResponse;
import com.talrovo.android.models.v3.multi_response.Response;
import com.talrovo.android.models.v3.payloads.RegistrationRequest;
import com.talrovo.android.models.v3.payloads.ResetPasswordRequest;
import com.talrovo.android.models.v3.payloads.SignInRequest;
import com.talrovo.android.models.v3.payloads.UpdateProfileRequest;
import com.talrovo.android.models.v3.purchase.Offer;
import com.talrovo.android.models.v3.purchase.PromoCodePayload;
import com.talrovo.android.models.v3.purchase.PurchaseResponse;
import com.talrovo.android.models.v3.purchase.ValidatePurchasePayload;
import com.talrovo.android.models.v3.storage.UploadAuthorizersResponse;
import com.talrovo.android.models.v3.user.SignInResponse;
import com.talrovo.android.models.v3.user.User;
import com.talrovo.android.models.v4.invitation.summary.EventSummaryResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import m7.MultiRequest;

/**
 * Retrofit generates the implementation at run time, and the base URL it is built with decides
 * where every relative path below resolves; pingDeepLink is the exception, since its full address
 * arrives as an argument.
 */
public interface EviteService {

    /**
     * signIn and register post to the same multi endpoint, so only the body type tells the two
     * requests apart; both carry the MultiRequest marker and declare a User as their result.
     */
    @MultiRequest
    @POST("/api/v3/util/multi/")
    Single<User> signIn(@Body SignInRequest signInRequest);

    @MultiRequest
    @POST("/api/v3/util/multi/")
    Single<User> register(@Body RegistrationRequest registerRequst);

    /**
     * The PostBody is serialized as the new post's content; an HTTP failure surfaces as an error
     * on the Single instead of a PostResponse.
     */
    @POST("/api/v3/feed/{event_id}/posts/")
    Single<PostResponse> sendPost(@Path("event_id") String eventId, @Body PostBody postBody);

    @GET("/api/v3/feed/{event_id}/photos/")
    Single<Posts> getPhotos(@Path("event_id") String eventId,
                                @Query("paginate_by") Integer paginateBy,
                                @Query("cursor") String cursor,
                                @Query("sort_order") String sortOrder);

    /**
     * Retrofit repeats a list query key once per element, so a postType of ["text", "photo"]
     * becomes post_type=text&post_type=photo; an empty or null list sends no post_type key.
     */
    @GET("/api/v3/feed/{event_id}/posts/")
    Single<Posts> getPosts(@Path("event_id") String eventId,
                               @Query("post_type") List<String> postType,
                               @Query("paginate_by") Integer paginateBy,
                               @Query("cursor") String cursor,
                               @Query("extended_view") Boolean extendedView);

    /**
     * Like and unlike are separate POST routes with no body; Completable completes on a successful
     * status and discards any response content.
     */
    @POST("/api/v3/feed/{event_id}/post/{post_id}/like/")
    Completable likePost(@Path("event_id") String eventId,
                                                          @Path("post_id") String postId);

    @POST("/api/v3/feed/{event_id}/post/{post_id}/unlike/")
    Completable unlikePost(@Path("event_id") String eventId,
                                                            @Path("post_id") String postId);

    /**
     * The route uses the singular guest segment and, unlike most routes here, has no trailing
     * slash, so it must be kept exactly as written when edited.
     */
    @POST("/api/v3/event/{event_id}/guest/{guest_id}/update_guest_type")
    Single<Response<Void>> updateGuestType(@Path("event_id") String eventId,
                                               @Path("guest_id") String guestId,
                                               @Body GuestTypeBody guestTypeBody);


    /**
     * The argument order differs from getPhotos: sortOrder comes before paginateBy here, so
     * callers moving between the two must not pass them by position out of habit.
     */
    @GET("/api/v3/feed/{event_id}/post/{post_id}/replies/")
    Single<Replies> getReplies(@Path("event_id") String eventId,
                                   @Path("post_id") String postId,
                                   @Query("sort_order") String sortOrder,
                                   @Query("paginate_by") Integer paginateBy,
                                   @Query("cursor") String cursor);

    /**
     * The reply is posted under a specific post; content is serialized as the reply body.
     */
    @POST("/api/v3/feed/{event_id}/post/{post_id}/reply/")
    Single<ReplyResponse> sendReply(@Path("event_id") String eventId,
                                        @Path("post_id") String postId,
                                        @Body ReplyBody content);

    /**
     * A Boolean query is written as redirect=true or redirect=false, and a null redirect leaves
     * the parameter out.
     */
    @GET("/api/v3/images/{image_key}")
    Single<ImageUrl> imageUrl(@Path("image_key") String imageKey,
                                  @Query("redirect") Boolean redirect);

    /**
     * Fetches one post by id; the result type matches what sendPost emits.
     */
    @GET("/api/v3/feed/{event_id}/post/{post_id}/")
    Single<PostResponse> getSinglePost(@Path("event_id") String eventId,
                                           @Path("post_id") String postId);

    /**
     * The fully qualified Response is the same multi_response.Response class imported above; Void
     * means no payload type is expected inside it.
     */
    @DELETE("/api/v3/feed/{event_id}/post/{post_id}/")
    Single<com.talrovo.android.models.v3.multi_response.Response<Void>> deletePost(@Path("event_id") String eventId,
                                                                    @Path("post_id") String postId);

    /**
     * A reply is addressed by event, post and reply ids together, and all three must match for the
     * route to name the right reply.
     */
    @DELETE("/api/v3/feed/{event_id}/post/{post_id}/reply/{reply_id}/")
    Single<com.talrovo.android.models.v3.multi_response.Response<Void>> deletePostReply(@Path("event_id") String eventId,
                                                                         @Path("post_id") String postId,
                                                                         @Path("reply_id") String replyId);

    /**
     * Shares its URL with deletePostReply; only the PUT verb and the ReplyBody distinguish an edit
     * from a delete.
     */
    @PUT("/api/v3/feed/{event_id}/post/{post_id}/reply/{reply_id}/")
    Single<com.talrovo.android.models.v3.multi_response.Response<Void>> updatePostReply(@Path("event_id") String eventId,
                                                                         @Path("post_id") String postId,
                                                                         @Path("reply_id") String replyId,
                                                                         @Body ReplyBody content);

    @GET
    Single<GenericResponse> pingDeepLink(@Url String deepLink);

    /**
     * Both flags are optional query switches; passing null for either leaves it off the request.
     */
    @GET("/api/v3/event/{event_id}/")
    Single<SingleEventResponse> getEvent(@Path("event_id") String eventId,
                                             @Query("include_template") Boolean includeTemplate,
                                             @Query("sharablelink") Boolean sharableLink);

    /**
     * The inbox uses page-number paging (page plus paginate_by), unlike the cursor paging of the
     * feed routes, and temporal_relation is a path segment rather than a query value.
     */
    @GET("/api/v4/user/{user_id}/events/{temporal_relation}/")
    Single<EventResponse> getRxInboxEvents(@Path("user_id") String userId,
                                             @Path("temporal_relation") String temporalRelation,
                                             @Query("page") Integer pageNum,
                                             @Query("paginate_by") Integer pageSize,
                                             @Query("sort_order") String sortOrder,
                                             @Query("include_template") Boolean includeTemplate,
                                             @Query("include_current_user_rsvp") Boolean includeCurrentUserRsvp);

    /**
     * The route targets the user's inbox entry for the event, not the event itself, and has no
     * trailing slash.
     */
    @DELETE("/api/v3/user/{user_id}/inbox/{event_id}")
    Completable removeEvent(@Path("user_id") String userId,
                            @Path("event_id") String eventId);

    //reinstate

    @POST("/api/v3/event/{event_id}/reinstate/")
    Single<Response<ReinstateResponse>> reinstateCancelledEvent(@Path("event_id") String eventId);

    /**
     * The collection is serialized as a JSON array, so an empty collection sends [] rather than
     * omitting the body.
     */
    @POST("/api/v3/event/{event_id}/guests/")
    Single<GuestsAddedResponse> addGuestToEvent(@Path("event_id") String eventId,
                                                    @Body Collection<Guest> body);

    /**
     * Writes to the same drafts route that getDraftGuestList reads, and both exchange a
     * DraftGuestListResponse.
     */
    @PUT("/api/v3/event/{event_id}/guests/drafts/")
    Single<DraftGuestListResponse> putDraftGuestList(@Path("event_id") String eventId,
                                                         @Body Collection<Guest> body);

    /**
     * include_avatars and include_summary are optional; null omits them.
     */
    @GET("/api/v3/event/{event_id}/guests/")
    Single<GuestListResponse> guestListForEvent(@Path("event_id") String eventId,
                                                    @Query("include_avatars") Boolean includeAvatars,
                                                    @Query("include_summary") Boolean includeSummary);

    /**
     * Reads the drafts that putDraftGuestList stores.
     */
    @GET("/api/v3/event/{event_id}/guests/drafts/")
    Single<DraftGuestListResponse> getDraftGuestList(@Path("event_id") String eventId);


    /**
     * The v3 navigation route; the v4 route below returns a three-level structure under its own
     * response type.
     */
    @GET("/api/v3/gallery/nav_top")
    Single<TopNavigationResponse> getNavigationCategories();

    /**
     * Same path as the v3 call but under v4, answered with ThreeLevelNavigationResponse.
     */
    @GET("/api/v4/gallery/nav_top")
    Single<ThreeLevelNavigationResponse> getThreeLevelNavigationCategories();

    /**
     * A query sent as a POST, so the filters travel in the GalleryQueryRequest body instead of the
     * URL.
     */
    @POST("/api/v4/gallery/query")
    Single<GalleryQueryResponse> getGalleryQuery(@Body GalleryQueryRequest request);

    /**
     * Loads one gallery template by id.
     */
    @GET("/api/v3/gallery/template/{template_id}/")
    Single<TemplateResponse> getRxTemplate(@Path("template_id") String templateId);

    /**
     * Takes no arguments; the home page content is the same for every caller of this route.
     */
    @GET("/api/v3/cms/extract/homepage")
    Single<HomePageResponse> getHomePage();

    /**
     * Sends the event using the options in SendEventPayload and emits the server's
     * SendEventPostResponse.
     */
    @POST("/api/v3/event/{event_id}/send")
    Single<SendEventPostResponse> sendRxEvent(@Path("event_id") String eventId, @Body SendEventPayload payload);

    /**
     * The copy comes back as a SingleEventResponse, the same shape getEvent returns.
     */
    @POST("/api/v3/event/{event_id}/copy/")
    Single<SingleEventResponse> rxCopyInvitation(@Path("event_id") String eventId);

    /**
     * Shares EventSummaryResponse with getPandemicEventSummary, so both summary sources feed the
     * same model.
     */
    @GET("/api/v4/module/{event_id}/summary/")
    Single<EventSummaryResponse> getEventSummary(@Path("event_id") String eventId);

    /**
     * This route sits outside /api and takes the event id as the eventId query value rather than
     * as a path segment.
     */
    @GET("/_/pandemic/summary")
    Single<EventSummaryResponse> getPandemicEventSummary(@Query("eventId") String eventId);

    /**
     * PATCH sends only the settings held in the wrapper for this guest of this event.
     */
    @PATCH("/api/v3/event/{event_id}/guest/{guest_id}/settings/")
    Completable patchRxGuestNotificationOptions(@Path("event_id") String eventId,
                                                @Path("guest_id") String guestId,
                                                @Body NotificationOptionsWrapper body);
    /**
     * Reads one guest's reaction status for the event.
     */
    @GET("/api/v3/event/{event_id}/guest/{guest_id}/reaction")
    Single<EventReactionStatusResponse> getReactionStatus(@Path("event_id") String eventId,
                                                              @Path("guest_id") String id);

    // User / Email
    @PUT("/api/v3/user/{user_id}/devices")
    Completable storeDeviceToken(@Path("user_id") String userId,
                                                            @Body PushableDeviceRegistration registration);

    /**
     * Removes a single registered device, addressed by its device id under the user.
     */
    @DELETE("/api/v3/user/{user_id}/devices/{device_id}")
    Completable removeDeviceToken(@Path("user_id") String userId,
                                  @Path("device_id") String deviceId);

    /**
     * Form encoding sends each list element as its own email_optin_lists field, so an empty list
     * sends none.
     */
    @FormUrlEncoded
    @PUT("/api/v3/user/{user_id}/pref/")
    Completable emailOptIn(@Path("user_id") String userId,
                                                            @Field("email_optin_lists") List<String> optIns);

    /**
     * Reading and updating the profile both answer with a SignInResponse.
     */
    @GET("/api/v3/user/{user_id}/profile/")
    Single<SignInResponse> getUserProfile(@Path("user_id") String userId);

    /**
     * The UpdateProfileRequest body carries the changed profile fields for the given user.
     */
    @PUT("/api/v3/user/{user_id}/profile/")
    Single<SignInResponse> updateUserProfile(@Path("user_id") String userId,
                                                 @Body UpdateProfileRequest updateUserProfile);

    // Pay
    @GET("/api/v3/pay/offers/{purchase_platform}/")
    Single<Response<List<Offer>>> getOffers(@Path("purchase_platform") String purchasePlatform,
                                                @Query("event_id") String eventId,
                                                @Query("promo_code") String promoCode,
                                                @Query("app_version") String appVersion);

    /**
     * Validation and promo application both answer with a PurchaseResponse.
     */
    @POST("/api/v3/pay/validate_purchase/")
    Single<PurchaseResponse> validatePurchase(@Body ValidatePurchasePayload payload);

    /**
     * Applies the promo code given in the payload.
     */
    @POST("/api/v3/pay/apply_promo/")
    Single<PurchaseResponse> applyPromoCode(@Body PromoCodePayload payload);

    /**
     * Template lookup by POST, with the criteria carried in the TemplatesRequest body.
     */
    @POST("/api/v3/gallery/templates/")
    Single<TemplatesResponse> getRxTemplates(@Body TemplatesRequest request);

    /**
     * Lists the templates in one gallery category.
     */
    @GET("/api/v3/gallery/categories/{category_id}/templates/")
    Single<CategorySearchResponse<Template>> getTemplatesByCategory(
            @Path("category_id") String category_id);

    /**
     * Search pages by page_index, not page as the inbox does; a null loadTemplates omits the flag.
     */
    @GET("/api/v3/gallery/search/template/")
    Single<TemplateNamesSearchResponse> getTemplateNamesFromQuery(@Query("q") String query,
                                                                      @Query("paginate_by") Integer paginateBy,
                                                                      @Query("page_index") Integer page,
                                                                      @Query("load_templates") Boolean loadTemplates);


    /**
     * A read sent as a POST, with its filters in the ProfileEventsRequest body.
     */
    @POST("/api/v3/user/{user_id}/profile/events/get")
    Single<ProfileEventsResponse> getProfileEvents(@Path("user_id") String userId,
                                                       @Body ProfileEventsRequest body);

    /**
     * Posts a guest list import and returns its GuestListImportResponse.
     */
    @POST("/api/v3/event/guestlist-import/")
        Single<GuestListImportResponse> postGuestListImport(@Body GuestListImportRequest request);

    /**
     * Creation posts to the plural events route; updateEvent puts to the singular event route with
     * the id.
     */
    @POST("/api/v3/events")
    Single<SingleEventResponse> createEvent(@Body Event event);

    /**
     * Sends the whole Event object as the body of the update.
     */
    @PUT("/api/v3/event/{event_id}/")
    Single<SingleEventResponse> updateEvent(@Path("event_id") String eventID,
                                                @Body Event event);

    @POST("/api/v3/storage/upload-grant")
    Single<UploadGrantResponse> getUploadGrant(
            @Query("upload_path") String uploadPath, // upload path
            @Query("user_id") String userId, // user id
            @Body UploadGrantRequest request // the request body describing the file
    );

    /**
     * Though declared as an Observable, a Retrofit call still makes one request, emitting a single
     * item and then completing.
     */
    @GET("/api/v3/storage/upload-auths")
    Observable<UploadAuthorizersResponse> getStorageUploadAuthorizers();

    /**
     * The path value is inserted directly after upload-finish with no slash in the template.
     */
    @POST("/api/v3/storage/upload-finish{gcs_path}")
    Completable postUploadComplete(@Path("gcs_path") String gcsPath);

    // metadata
    @GET("/api/v3/event/{event_id}/limits")
    Single<EventLimitsResponse> getEventLimits(@Path("event_id") String eventId);

    /**
     * A plain Call sends nothing until the caller runs execute or enqueue on it, and it stays
     * outside the Rx chains used elsewhere.
     */
    @POST("/api/v3/admin_request/reset-password/")
    Call<GenericResponse> resetPassword(@Body ResetPasswordRequest request);

    /**
     * Same endpoint as saveRxContacts, exposed as a Call for code that does not use Rx.
     */
    @POST("/api/v3/contacts")
    Call<EviteContactResponse> saveContacts(@Body List<EviteContact> contacts);

    /**
     * The Rx form of saveContacts, posting the same contact list body.
     */
    @POST("/api/v3/contacts")
    Single<EviteContactResponse> saveRxContacts(@Body List<EviteContact> contacts);

    /**
     * Reads back the contacts that saveContacts and saveRxContacts store.
     */
    @GET("/api/v3/contacts")
    Single<EviteContactResponse> getRxContacts();


    //QWidgets

    @POST("tsunami/v1/services/event/{event_id}/group/")
    Single<GroupChat> createGroup(@Path("event_id") String eventId,
                                      @Body CreateGroupPayload payload);

    /**
     * This path starts with a slash, so Retrofit resolves it from the host root, while the tsunami
     * paths without one resolve relative to the base URL's path.
     */
    @GET("/tsunami/v1/services/authorization/event/{event_id}/guest/{guest_id}/")
    Single<QAuthData> authorizeGuest(@Path("event_id") String eventId,
                                                             @Path("guest_id") String guestId);

    /**
     * Creates a widget for the guest in the event from CreateWidgetPayload.
     */
    @POST("tsunami/v1/services/event/{event_id}/guest/{guest_id}/widgets/")
    Single<CreateQWidgetResponse> createQWidget(@Path("event_id") String eventId,
                                                    @Path("guest_id") String guestId,
                                                    @Body CreateWidgetPayload payload);

    /**
     * Deletes one widget, addressed by event, guest and widget ids.
     */
    @DELETE("tsunami/v1/services/event/{event_id}/guest/{guest_id}/widget/{widget_id}/")
    Completable qWidgetDelete(@Path("event_id") String eventId,
                                                            @Path("guest_id") String guestId,
                                                            @Path("widget_id") String widgetId);

    /**
     * actionName becomes the final path segment, so the action chosen by the caller picks the
     * route; the payload carries its data.
     */
    @POST("tsunami/v1/services/event/{event_id}/guest/{guest_id}/widget/{widget_id}/action/{action_name}")
    Completable qWidgetAction(@Path("event_id") String eventId,
                                                            @Path("guest_id") String guestId,
                                                            @Path("widget_id") String widgetId,
                                                            @Path("action_name") String actionName,
                                                            @Body WidgetActionPayload payload);

    /**
     * Removes the guest from the group, addressed by event, group and guest ids.
     */
    @DELETE("tsunami/v1/services/event/{event_id}/group/{group_id}/guest/{guest_id}")
    Completable leaveGroup(@Path("event_id") String eventId,
                                                        @Path("group_id") String groupId,
                                                        @Path("guest_id") String guestId);

    /**
     * Photos use a photo segment rather than the post segment used by deletePost, though the id
     * argument is still named postId.
     */
    @DELETE("/api/v3/feed/{event_id}/photo/{post_id}/")
    Completable deletePhoto(@Path("event_id") String eventId,
                                                                @Path("post_id") String postId);


    /**
     * Posts a broadcast for the whole event, with its content in BroadcastPayload.
     */
    @POST("tsunami/v1/services/event/{event_id}/broadcast/")
    Completable sendBroadcast(@Path("event_id") String eventId,
                              @Body BroadcastPayload payload);

    /**
     * Cancelling sends no body, and reinstateCancelledEvent above is the matching call to undo it.
     */
    @POST("/api/v3/event/{event_id}/cancel")
    Completable cancelEvent(@Path("event_id") String eventId);

    /**
     * Like postUploadComplete, gcsPath is joined straight onto the end of the path, and the
     * Observable emits one grant.
     */
    @POST("/api/v3/storage/upload-grant{gcs_path}")
    Observable<UploadGrantResponse> requestUploadGrant(
            @Path("gcs_path") String gcsPath,
            @Body UploadGrantRequest request
    );

    /**
     * Avatars are requested in bulk through the AvatarRequest body and answered with one
     * AvatarResponse.
     */
    @POST("/api/v3/users/avatars")
    Single<AvatarResponse> fetchAvatars(@Body AvatarRequest avatarRequest);

}
