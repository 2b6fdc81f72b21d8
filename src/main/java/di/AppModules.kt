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
import k7.d_2
import o7.ForceUpdatePreference
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import com.talrovo.android.flows.invitation.posts.photos.PhotosViewModel
import com.talrovo.android.flows.invitation.posts.photos.SelectPhotoViewModel
import com.talrovo.android.flows.invitation.wtb.WhatToBringViewModel
import photocomments.PhotoCommentsViewModel
import upload.UploadViewModel
import com.talrovo.android.repositories.DeviceImageRepository
import com.talrovo.android.repositories.PostsRepository
import cache.ImageUrlCache
import platform.PlatformResources
import billing.BillingClientFactory
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.repositories.purchase.EvitePurchaseRepository
import com.talrovo.android.repositories.purchase.GooglePlayRepository

/** What the app's classes inject: one of each service and repository for the whole app. */
val appModules = module {
    single { SharedPrefsHelper(androidContext(), Gson()) }
    single { ApiManager(androidContext(), get()) }
    single<IUserRepository> { UserRepository(get(), get()) }
    single { ForceUpdatePreference(androidContext()) }
    single { AppUpdateRepository(androidContext(), get()) }
    single { AnalyticsTracker(androidContext()) }
    single { StartupTaskRunner(androidContext(), get()) }
    single { d_2(get(), get(), get()) }
    single(createdAtStart = true) { ConnectionManager(androidContext()) }
    single { CachedGuestListRepository(get()) }
    single { EventRepository(get(), get(), get()) }
    single { ErrorRepository() }
    single { TemplateRepository(get()) }
    single { EventGiftingRepository(androidContext()) }
    single<ICloudPhotoStorage> { CloudPhotoStorage(get()) }
    single<IPhotoRepository> { PhotoRepository(get(), get()) }
    factory { (eventId: String) -> EventLimitsRepository(eventId, get()) }
    single { PollRepository(get<ApiManager>().pollService) }
    single<GuestRepository> { MemoryCachedGuestRepository(get<ApiManager>().guestService) }
    single { WhatToBringRepository(get<ApiManager>().whatToBringService) }
    single { SponsoredRegistryRepository(get<ApiManager>().registryService) }
    single<CategoryRepository> { DefaultCategoryRepository(get<ApiManager>().categoryService) }
    // Messaging (msg)
    single { PlatformResources(androidContext()) }
    single { ImageUrlCache() }
    // purchases (regdebug)
    single { GooglePlayRepository(BillingClientFactory(androidContext())) }
    single { EvitePurchaseRepository(get(), SchedulerConfig()) }
    // push
    single { PermissionManager(androidContext(), get(), get(), get()) }
    // Photos (photos)
    factory { (eventId: String) -> PostsRepository(eventId, get()) }
    single { DeviceImageRepository(androidContext()) }
    viewModel { (eventId: String) -> UploadViewModel(get { parametersOf(eventId) }) }
    viewModel { (eventId: String, postId: String?) -> PhotosViewModel(postId, get { parametersOf(eventId) }) }
    viewModel { (eventId: String, photoId: String) -> PhotoCommentsViewModel(photoId, get { parametersOf(eventId) }) }
    viewModel { SelectPhotoViewModel(get()) }
    viewModel { (eventId: String, listId: String) -> WhatToBringViewModel(eventId, listId, get(), get()) }
}
