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
import k7.d_2
import o7.ForceUpdatePreference
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.talrovo.android.EviteApplication
import com.talrovo.android.repositories.ContactsRepository
import com.talrovo.android.repositories.DraftGuestListRepository
import com.talrovo.android.viewmodels.InviteGuestViewModel
import contacts.ContactViewModel
import freeflow.ReviewViewModel
import managers.ContactsManager
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import viewmodels.ContactsViewModel
import y4.FabricViewModel
import y4.GuestListViewModel
import y4.UpsellWebViewHolder
import i4.DataViewModel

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
    // create: contacts, each event's picked guests (draft guest list), the create flow's view models
    single { ContactsRepository(get(), androidApplication() as EviteApplication) }
    factory { (eventId: String?) ->
        ContactsManager.forEvent(eventId.orEmpty()) {
            ContactsManager(eventId.orEmpty(), get(), DraftGuestListRepository(eventId.orEmpty(), get()),
                EventLimitsRepository(eventId.orEmpty(), get()), get(), get())
        }
    }
    viewModel { FabricViewModel(get()) }
    viewModel { ReviewViewModel(get()) }
    viewModel { (eventId: String?, isHost: Boolean) ->
        GuestListViewModel(eventId.orEmpty(), isHost, get { parametersOf(eventId) }, get(), get(), get())
    }
    viewModel { (eventId: String?, isHost: Boolean) ->
        InviteGuestViewModel(eventId.orEmpty(), isHost, get { parametersOf(eventId) }, get(), get(), get())
    }
    viewModel { (eventId: String?) -> ContactsViewModel(get { parametersOf(eventId) }) }
    viewModel { (eventId: String?) -> ContactViewModel(get { parametersOf(eventId) }) }
    viewModel { (eventId: String?, isHost: Boolean?) ->
        UpsellWebViewHolder(eventId.orEmpty(), isHost ?: true, get { parametersOf(eventId) }, get(), get())
    }
    viewModel { (eventId: String?) -> DataViewModel(eventId.orEmpty(), get { parametersOf(eventId) }, get(), get()) }
}
