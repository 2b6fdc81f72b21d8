/*
 * Bundles the host's context, lifecycle, font sources, lifecycle observer, feature flags,
 * coroutine scope and dispatchers, which RoktDependencies and the SDK graphs read from here
 * instead of from the application.
 */
package app.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import core.FontFamilyStore
import core.RoktLifecycleObserver
import ha.SdkFeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * What the SDK's graphs share from the host application.
 */
interface CommonProvider {
    val context: Context
    val fontMap: Map<String, String>
    val lifecycle: Lifecycle
    val fontFamilyStore: FontFamilyStore
    val roktLifeCycleObserver: RoktLifecycleObserver
    val roktSdkConfig: SdkFeatureFlags
    val diagnosticScope: CoroutineScope
    val coroutineMainDispatcher: CoroutineDispatcher
    val coroutineIODispatcher: CoroutineDispatcher
}
