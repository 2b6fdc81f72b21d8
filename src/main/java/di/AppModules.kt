/*
 * Declares the Koin definitions the app resolves. single entries are created once, on first
 * request, and shared. factory entries build a new object on each request. viewModel entries are
 * tied to the requesting owner's ViewModel lifecycle. Destructured lambdas such as (eventId:
 * String) read their values, in order, from parametersOf at the call site. Many definitions chain
 * through one another: a nested get { parametersOf(eventId) } forwards the same id to a
 * parameterized definition. Several services come from the shared ApiManager's properties rather
 * than being built here.
 */
package di

import analytics.AnalyticsTracker
import analytics.StartupTaskRunner
import api.ApiManager
import com.google.gson.Gson
import com.talrovo.android.connection.ConnectionManager
import com.talrovo.android.data.CloudPhotoStorage
import com.talrovo.android.data.ICloudPhotoStorage
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.repositories.AppUpdateRepository
import com.talrovo.android.repositories.CachedGuestListRepository
import com.talrovo.android.repositories.ErrorRepository
import com.talrovo.android.repositories.GuestRepository
import com.talrovo.android.repositories.MemoryCachedGuestRepository
import com.talrovo.android.repositories.EventGiftingRepository
import com.talrovo.android.repositories.EventLimitsRepository
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IPhotoRepository
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.PhotoRepository
import com.talrovo.android.repositories.PollRepository
import com.talrovo.android.repositories.SponsoredRegistryRepository
import com.talrovo.android.repositories.TemplateRepository
import com.talrovo.android.repositories.UserRepository
import com.talrovo.android.repositories.WhatToBringRepository
import com.talrovo.android.repositories.category.CategoryRepository
import com.talrovo.android.repositories.category.DefaultCategoryRepository
import k7.PermissionManager
import k7.StartupWorker
import o7.ForceUpdatePreference
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf
import com.talrovo.android.flows.invitation.posts.photos.PhotosViewModel
import com.talrovo.android.flows.invitation.posts.photos.SelectPhotoViewModel
import photocomments.PhotoCommentsViewModel
import upload.UploadViewModel
import com.talrovo.android.repositories.DeviceImageRepository
import com.talrovo.android.repositories.PostsRepository
import cache.ImageUrlCache
import com.talrovo.android.flows.invitation.messaging.QBroadcastMessageViewModel
import com.talrovo.android.flows.invitation.messaging.QChatMessageViewModel
import com.talrovo.android.flows.invitation.messaging.QGroupMessageChoiceViewModel
import com.talrovo.android.flows.invitation.messaging.poll.CreateQPollViewModel
import a4.EventParams
import com.talrovo.android.flows.invitation.messaging.QNotificationsViewModel
import com.talrovo.android.flows.invitation.messaging.QRecipientsViewModel
import com.talrovo.android.flows.invitation.messaging.QRecipientChipsViewModel
import com.talrovo.android.flows.invitation.messaging.QRecipientsGuestFilterViewModel
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.repositories.GuestListCache
import hub.QMessageHubRepository
import platform.PlatformResources
import billing.BillingClientFactory
import com.talrovo.android.repositories.purchase.EvitePurchaseRepository
import com.talrovo.android.repositories.purchase.GooglePlayRepository
import timezone.TimeZoneViewModel
import pollmodel.CreatePollViewModel
import pollmodel.UnsavedPoll
import com.talrovo.android.repositories.video.EviteVideoRepository
import com.talrovo.android.repositories.video.VideoRepository
import deeplink.DeepLink
import viewmodel.InvitationDetailsViewModel
import viewmodel.VideoViewModel
import com.talrovo.android.EviteApplication
import com.talrovo.android.repositories.ContactsRepository
import com.talrovo.android.repositories.DraftGuestListRepository
import com.talrovo.android.viewmodels.InviteGuestViewModel
import contacts.ContactViewModel
import freeflow.ReviewViewModel
import managers.ContactsManager
import org.koin.android.ext.koin.androidApplication
import viewmodels.ContactsViewModel
import y4.FabricViewModel
import y4.GuestListViewModel
import checkout.EventDetailsViewModel
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.premiumsuccess.PremiumViewModel
import com.talrovo.android.flows.templategallery.search.DesignSearchViewModel
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateViewModel
import frp.FrpViewModel
import greetingcard.GreetingCardOverviewViewModel
import viewmodel.GreetingCardEditViewModel
import viewmodel.GreetingCardReactionViewModel
import viewmodel.GreetingCardViewModel
import purchase.PurchaseFlow
import purchase.PurchaseViewModel
import upsell.UpsellType
import upsell.UpsellViewModel
import viewmodel.PremiumDesignViewModel
import viewmodel.PremiumEditViewModel
import android.content.Context
import android.content.SharedPreferences
import com.talrovo.android.models.PREFERENCES_NAME
import widgets.WidgetRepository
import s5.RsvpViewModel
import m5.NotificationSettingsViewModel
import u4.GuestEditViewModel
import v4.GuestUpdateViewModel
import y4.UpsellWebViewHolder
import i4.DataViewModel
import whattobring.UnsavedWtb
import giftregistry.CreateGiftRegistryViewModel
import giftregistry.UnsavedRegistry
import viewmodel.CreateVirtualEventViewModel
import eventtype.EventTypeViewModel

/** What the app's classes inject: one of each service and repository for the whole app. */
val appModules = module {
    // A single instance for the app; the Gson passed here is created once with it.
    single { SharedPrefsHelper(androidContext(), Gson()) }
    single { ApiManager(androidContext(), get()) }
    // Bound to the interface type only, so callers must ask for IUserRepository; a request for
    // UserRepository itself finds no definition.
    single<IUserRepository> { UserRepository(get(), get()) }
    single { ForceUpdatePreference(androidContext()) }
    single { AppUpdateRepository(androidContext(), get()) }
    single { AnalyticsTracker(androidContext()) }
    single { StartupTaskRunner(androidContext(), get()) }
    single { StartupWorker(get(), get(), get()) }
    // createdAtStart makes Koin build this instance when the container starts, instead of on first
    // request.
    single(createdAtStart = true) { ConnectionManager(androidContext()) }
    single { CachedGuestListRepository(get()) }
    single { EventRepository(get(), get(), get()) }
    single { ErrorRepository() }
    single { TemplateRepository(get()) }
    single { EventGiftingRepository(androidContext()) }
    single<ICloudPhotoStorage> { CloudPhotoStorage(get()) }
    single<IPhotoRepository> { PhotoRepository(get(), get()) }
    // A factory with a parameter: each request needs parametersOf(eventId) and gets a new
    // repository for that event.
    factory { (eventId: String) -> EventLimitsRepository(eventId, get()) }
    // The explicit get<ApiManager>() resolves the shared ApiManager, and only one of its service
    // properties is passed in.
    single { PollRepository(get<ApiManager>().pollService) }
    // Callers see only the GuestRepository interface; the memory-caching implementation stays
    // hidden behind it.
    single<GuestRepository> { MemoryCachedGuestRepository(get<ApiManager>().guestService) }
    single { WhatToBringRepository(get<ApiManager>().whatToBringService) }
    single { SponsoredRegistryRepository(get<ApiManager>().registryService) }
    single<CategoryRepository> { DefaultCategoryRepository(get<ApiManager>().categoryService) }
    // Messaging
    single<SharedPreferences> { androidContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }
    // Built from the application context, so it outlives any single screen.
    single { PlatformResources(androidContext()) }
    single { ImageUrlCache() }
    // purchases
    single { GooglePlayRepository(BillingClientFactory(androidContext())) }
    // SchedulerConfig is constructed directly here, not resolved from Koin, so every holder gets
    // its own instance.
    single { EvitePurchaseRepository(get(), SchedulerConfig()) }
    // push
    single { PermissionManager(androidContext(), get(), get(), get()) }
    // registries
    viewModel { (eventId: String?, eventType: String?, isPreview: Boolean) ->
        com.talrovo.android.flows.registry.sponsored.view.list.SponsoredRegistryViewModel(eventId, eventType, isPreview, get())
    }
    // Fully qualified, because two view models here share the simple name
    // SponsoredRegistryViewModel; the parameter lists also differ.
    viewModel { (isEnabled: Boolean, eventType: String) -> registry.SponsoredRegistryViewModel(isEnabled, eventType, get()) }
    // developer screens
    single { get<ApiManager>().callbacksService }
    // The two properties callbacksService and callbackService are registered as separate singles,
    // each under its own type.
    single { get<ApiManager>().callbackService }
    // Resolved without parameters; its one dependency comes from this module.
    viewModel { r3.EspressoViewModel(get()) }
    // The native create form's screens
    viewModel { TimeZoneViewModel() }
    // All three parameters may be null, but each must still be passed, in this order, through
    // parametersOf.
    viewModel { (eventId: String?, pollId: String?, unsavedPoll: UnsavedPoll?) -> CreatePollViewModel(eventId, pollId, unsavedPoll, get()) }
    // Sign-in, registration and password reset
    viewModel { signin.SignInViewModel(get()) }
    // Registered as a factory, not a viewModel, so each request builds a new instance that is not
    // kept per owner.
    factory { g4.RegisterViewModel(get()) }
    viewModel { viewmodels.ForgotPasswordViewModel(get()) }
    // The event's details, its tabs and the video player
    viewModel { (eventId: String, externalLink: DeepLink?) -> InvitationDetailsViewModel(eventId, externalLink, get(), get(), get()) }
    viewModel { VideoViewModel() }
    viewModel { (eventId: String, preselectedRsvp: String?) -> RsvpViewModel(eventId, preselectedRsvp, get(), get()) }
    viewModel { (eventId: String) -> NotificationSettingsViewModel(eventId, get()) }
    // Takes the application's Resources directly from the Koin context rather than from a screen.
    viewModel { (eventId: String, guestId: String) -> GuestEditViewModel(eventId, guestId, get(), get(), get(), androidContext().resources) }
    viewModel { (eventId: String, guestId: String) -> GuestUpdateViewModel(eventId, guestId, get()) }
    // Resolved by its full name, because details.EventViewModel further down has the same simple
    // name.
    viewModel { (eventId: String) -> g5.EventViewModel(eventId) }
    // Bound to the VideoRepository interface, so callers must ask for that type.
    single<VideoRepository> { EviteVideoRepository(get<ApiManager>().videoService) }
    // Contacts, each event's picked guests (draft guest list), the create flow's view models
    single { ContactsRepository(get(), androidApplication() as EviteApplication) }
    // Delegates to ContactsManager.forEvent with the id and a builder lambda, and that call
    // decides whether the lambda runs. A null id becomes the empty string both in the lookup and
    // in every repository built inside.
    factory { (eventId: String?) ->
        ContactsManager.forEvent(eventId.orEmpty()) {
            // The draft guest list and the limits repositories are built directly here with the
            // same id, not taken from the eventId factory above.
            ContactsManager(eventId.orEmpty(), get(), DraftGuestListRepository(eventId.orEmpty(), get()),
                EventLimitsRepository(eventId.orEmpty(), get()), get(), get())
        }
    }
    viewModel { FabricViewModel(get()) }
    viewModel { ReviewViewModel(get()) }
    // The nested get forwards the original, possibly null eventId. The definition it resolves
    // therefore receives the same value the view model was created with, while the view model
    // itself gets eventId.orEmpty().
    viewModel { (eventId: String?, isHost: Boolean) ->
        GuestListViewModel(eventId.orEmpty(), isHost, get { parametersOf(eventId) }, get(), get(), get())
    }
    viewModel { (eventId: String?, isHost: Boolean) ->
        InviteGuestViewModel(eventId.orEmpty(), isHost, get { parametersOf(eventId) }, get(), get(), get())
    }
    // Its only dependency comes from a parameterized definition, so this view model cannot be
    // created without an id argument, even a null one.
    viewModel { (eventId: String?) -> ContactsViewModel(get { parametersOf(eventId) }) }
    viewModel { (eventId: String?) -> ContactViewModel(get { parametersOf(eventId) }) }
    // Premium design and edit, checkout, upsell, success pages, free result page, template gallery
    single { PurchaseFlow(get(), get(), get()) }
    viewModel { PremiumDesignViewModel(get(), get()) }
    viewModel { PremiumEditViewModel(get(), get()) }
    // The id is used twice: once as a plain argument and once forwarded to the nested
    // parameterized definition.
    viewModel { (eventId: String) -> PurchaseViewModel(eventId, get(), get { parametersOf(eventId) }, get()) }
    viewModel { (eventId: String, isHost: Boolean) -> EventDetailsViewModel(eventId, isHost, get(), get()) }
    viewModel { (eventId: String, upsellType: UpsellType) -> UpsellViewModel(eventId, upsellType, get(), get(), get()) }
    viewModel { PremiumViewModel(get()) }
    // The FrpIntents object is handed over as is, so the caller decides which event and options
    // the page shows.
    viewModel { (info: FrpIntents) -> FrpViewModel(info, get(), get()) }
    // Takes the event id as its only parameter, and the repository is resolved from this module.
    viewModel { (eventId: String) -> details.EventViewModel(eventId, get()) }
    viewModel { BrowseInvitationTemplateViewModel(get()) }
    single { QMessageHubRepository(get<ApiManager>().eviteService) }
    single { WidgetRepository(get()) }
    single { GuestListCache(get(), get(), SchedulerConfig()) }
    // Accepts either form of parameter. With an EventParams given, its eventId is used; otherwise
    // the first parameter is read as a String. For example, parametersOf("e1") yields "e1", and
    // parametersOf(EventParams) yields its eventId.
    viewModel { params -> QRecipientsViewModel(get(), params.getOrNull(EventParams::class)?.eventId ?: params.get<String>(0), SchedulerConfig()) }
    // Unlike QRecipientsViewModel, this accepts only an EventParams; a plain String id fails the
    // destructuring.
    viewModel { (params: EventParams) -> QRecipientChipsViewModel(params.eventId, SchedulerConfig()) }
    viewModel { (params: EventParams) -> QRecipientsGuestFilterViewModel(params.eventId, SchedulerConfig()) }
    viewModel { (eventId: String) -> QNotificationsViewModel(eventId, SchedulerConfig()) }
    viewModel { (eventId: String) -> QChatMessageViewModel(eventId, get(), SchedulerConfig()) }
    viewModel { (eventId: String) -> QBroadcastMessageViewModel(eventId, get(), SchedulerConfig()) }
    viewModel { (eventId: String) -> CreateQPollViewModel(eventId, SchedulerConfig()) }
    viewModel { (params: EventParams) -> QGroupMessageChoiceViewModel(params.eventId, SchedulerConfig()) }
    // A single session manager for the whole app, resolved by its full name.
    single { session.SessionManager(get()) }
    viewModel { com.talrovo.android.viewmodels.SplashViewModel() }
    viewModel { u3.CoHostViewModel(get(), get()) }
    // The filter status picks which list of events this view model instance shows.
    viewModel { (status: c8.EventFilter.Status) -> com.talrovo.android.viewmodels.EventListViewModel(status, get()) }
    // A missing isHost defaults to true, and a null eventId becomes the empty string for the
    // holder while still being forwarded, unchanged, to the nested get.
    viewModel { (eventId: String?, isHost: Boolean?) ->
        UpsellWebViewHolder(eventId.orEmpty(), isHost ?: true, get { parametersOf(eventId) }, get(), get())
    }
    // Follows the same pattern as the guest list: the id is made non-null for the view model but
    // forwarded raw to the nested definition.
    viewModel { (eventId: String?) -> DataViewModel(eventId.orEmpty(), get { parametersOf(eventId) }, get(), get()) }
    viewModel { DesignSearchViewModel(get(), get()) }
    viewModel { (eventId: String) -> GreetingCardOverviewViewModel(eventId, get()) }
    viewModel { (eventId: String) -> GreetingCardEditViewModel(eventId, get()) }
    viewModel { (eventId: String) -> GreetingCardReactionViewModel(eventId, get()) }
    viewModel { (eventId: String) -> GreetingCardViewModel(eventId, get()) }
    // Fully qualified to keep it apart from the other WhatToBringViewModel registered in the
    // photos section; all three parameters may be null.
    viewModel { (eventId: String?, wtbId: String?, unsavedWtb: UnsavedWtb?) -> whattobring.WhatToBringViewModel(eventId, wtbId, unsavedWtb, get()) }
    // Both the id and the unsaved registry may be null, but both must be passed, in order.
    viewModel { (eventId: String?, unsavedRegistry: UnsavedRegistry?) -> CreateGiftRegistryViewModel(eventId, unsavedRegistry, get()) }
    viewModel { CreateVirtualEventViewModel() }
    viewModel { EventTypeViewModel(get()) }
    // Photos
    factory { (eventId: String) -> PostsRepository(eventId, get()) }
    single { DeviceImageRepository(androidContext()) }
    // The view models below each receive a PostsRepository through the nested get with their own
    // event id.
    viewModel { (eventId: String) -> UploadViewModel(get { parametersOf(eventId) }) }
    // Only postId goes to the view model; eventId is used solely to build the repository.
    viewModel { (eventId: String, postId: String?) -> PhotosViewModel(postId, get { parametersOf(eventId) }) }
    viewModel { (eventId: String, photoId: String) -> PhotoCommentsViewModel(photoId, get { parametersOf(eventId) }) }
    viewModel { SelectPhotoViewModel(get()) }
    // Resolved by its full name, because whattobring.WhatToBringViewModel is registered above
    // under the same simple name.
    viewModel { (eventId: String, listId: String) -> com.talrovo.android.flows.invitation.wtb.WhatToBringViewModel(eventId, listId, get(), get()) }
    // Message hub
    factory { usecases.ObserveEventDetailsUseCase(get()) }
    viewModel { (eventId: String) ->
        com.talrovo.android.flows.invitation.messaging.QMessageHubViewModel(eventId, SchedulerConfig(), get(), get())
    }
    // Guest list
    viewModel { (eventId: String) ->
        com.talrovo.android.flows.invitation.guests.GuestListViewModel(eventId, get(), get { parametersOf(eventId) }, get(), androidContext().resources)
    }
    // Five positional parameters; the caller's parametersOf must supply them in exactly this order
    // and with these types.
    viewModel { (eventId: String, isShareableLink: Boolean, isPreview: Boolean, isFromPush: Boolean, externalLinkId: String?) ->
        invitation.InvitationViewModel(eventId, isShareableLink, isPreview, isFromPush, externalLinkId, get())
    }
    // The package screen and the pro pass checkout
    viewModel { (eventId: String) -> purchase.SelectPackageViewModel(eventId, androidApplication(), get(), get()) }
    viewModel { (eventId: String) -> a6.EviteProCheckoutViewModel(eventId, get()) }
    // The picture crop screen, the extra options of the form
    viewModel { com.talrovo.android.flows.freecreate.crop.CropViewModel() }
    // Takes no parameters or dependencies and is created per owner like the other view models.
    viewModel { viewmodel.AdditionalOptionsViewModel() }
}
