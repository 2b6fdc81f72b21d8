/*
 * Builds one Retrofit NetworkService lazily and hands it to each repository, and each repository
 * is also created on first use and then kept for this object's lifetime. The host's CommonProvider
 * supplies the SDK flags, IO dispatcher, context, font store, diagnostic scope and main dispatcher
 * that the repositories and the application scope need. The domain mapper and the two signal
 * repositories are built at once and need no network.
 */
package app.raltetia.di

import app.di.CommonProvider
import app.raltetia.widget.FontLoader
import app.raltetia.widget.WidgetFileWriter
import data.DataProvider
import data.DiagnosticRepository
import data.DomainMapper
import data.EventRepositoryImpl
import data.FontRepository
import data.InitRepository
import data.LayoutRepositoryImpl
import data.RoktSignalTimeOnSiteRepository
import data.RoktSignalViewedRepository
import data.TimingsRepositoryImpl
import ha.PartnerAppConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import network.api.NetworkService
import network.model.JsonConfiguration
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The offers backend client for [baseUrl] and the repositories over it. Every request carries the
 * partner's app config and the experience type [header].
 */
class RoktDependencies(
    private val commonProvider: CommonProvider,
    private val partnerAppConfig: PartnerAppConfig,
    override val baseUrl: String,
    override val header: String,
) : DataProvider {

    /**
     * Nothing is built until a repository first needs the service, and every later request reuses
     * the same client.
     */
    private val networkService: NetworkService by lazy {
        // The interceptor sets five headers on every request from the partner config and the
        // header value, replacing any header of the same name already on the request.
        val client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("rokt-tag-id", partnerAppConfig.roktTagId)
                        .header("rokt-package-name", partnerAppConfig.clientPackageName)
                        .header("rokt-package-version", partnerAppConfig.appVersion)
                        .header("rokt-sdk-framework-type", partnerAppConfig.frameworkType)
                        .header(LayoutRepositoryImpl.EXPERIENCE_TYPE_HEADER, header)
                        .build(),
                )
            })
            .build()
        // Retrofit needs a base URL that ends in a slash; trimming first leaves exactly one,
        // whether the URL was given with no trailing slash or with several.
        Retrofit.Builder()
            .baseUrl(baseUrl.trimEnd('/') + "/")
            .client(client)
            .addConverterFactory(Json(builderAction = JsonConfiguration).asConverterFactory("application/json".toMediaType()))
            .build()
            .create(NetworkService::class.java)
    }

    override val domainMapper = DomainMapper()

    override val layoutRepository by lazy {
        LayoutRepositoryImpl(networkService, domainMapper, commonProvider.roktSdkConfig, commonProvider.coroutineIODispatcher)
    }

    override val eventRepository by lazy { EventRepositoryImpl(networkService) }

    override val initRepository by lazy { InitRepository(networkService) }

    override val fontRepository by lazy {
        // The cast throws a ClassCastException unless the provider's font store is also a
        // FontLoader.
        FontRepository(networkService, WidgetFileWriter(commonProvider.context), commonProvider.fontFamilyStore as FontLoader)
    }

    /**
     * Diagnostics run in the host's diagnostic scope rather than in the application scope below.
     */
    override val diagnosticRepository by lazy { DiagnosticRepository(networkService, commonProvider.diagnosticScope) }

    override val timingsRepository by lazy { TimingsRepositoryImpl(networkService) }

    // A failed call in this scope is reported where it is made; the handler keeps it from
    // reaching the thread
    override val roktCoroutineApplicationScope =
        CoroutineScope(SupervisorJob() + commonProvider.coroutineMainDispatcher + CoroutineExceptionHandler { _, _ -> })

    override val roktSignalViewedRepository = RoktSignalViewedRepository()

    override val roktSignalTimeOnSiteRepository = RoktSignalTimeOnSiteRepository()
}
