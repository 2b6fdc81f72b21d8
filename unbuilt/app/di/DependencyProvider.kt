/*
 * Builds one of four objects, chosen by kind, from two upstream providers: a lifecycle job
 * tracker, an offer factory, a cache data service or an experience repository. Each get() call
 * reads both providers and passes their results to a new instance. Each branch casts the providers
 * to the concrete types it needs, so a mismatched provider fails with ClassCastException when
 * get() runs.
 */
package app.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.remote.CacheDataService
import app.remote.ExperienceRepository
import app.raltetia.widget.LifecycleJobTracker
import app.widget.WidgetRegistry
import binding.BindingProvider
import ha.SdkFeatureFlags
import inject.Factory
import inject.InstanceProvider
import inject.ScopedProvider
import kotlinx.coroutines.CoroutineDispatcher
import offers.OfferFactory
import parsing.JsonParser
import provider.Provider

// Each kind selects one of the bindings served by this provider.
class DependencyProvider(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val kind: Int,
) : Factory {
    /**
     * Parameter order is swapped relative to the primary constructor, and kind 3 routes to the
     * ExperienceRepository branch.
     */
    constructor(
        secondProvider: ScopedProvider,
        firstProvider: ScopedProvider,
    ) : this(firstProvider, secondProvider, 3)

    override fun get(): Any? =
        when (kind) {
            0 ->
                AppDependencies.run {
                    val lifecycle = firstProvider.get() as Lifecycle
                    val context = (secondProvider as InstanceProvider).get() as Context
                    LifecycleJobTracker(context, lifecycle)
                }
            1 -> {
                val widgetRegistry = (firstProvider as ScopedProvider).get() as WidgetRegistry
                val sdkFeatureFlags = (secondProvider as BindingProvider).get() as SdkFeatureFlags
                OfferFactory(widgetRegistry, sdkFeatureFlags)
            }
            2 -> {
                val context = firstProvider.get() as Context
                val dispatcher = (secondProvider as BindingProvider).get() as CoroutineDispatcher
                CacheDataService(context, dispatcher)
            }
            else -> {
                val cacheDataService = (secondProvider as ScopedProvider).get() as CacheDataService
                val jsonParser = firstProvider.get() as JsonParser
                ExperienceRepository(cacheDataService, jsonParser)
            }
        }
}
