/*
 * Serves process-wide bindings by kind: the process lifecycle and the IO and Main dispatchers
 * passed through ProvisionHelper.checkProvided, new instances of four classes, or a value
 * ProvisionHelper builds from DefaultLogger. The top-level values below fix kinds 0, 1 and 2.
 */
package app.di

import androidx.lifecycle.ProcessLifecycleOwner
import app.remote.DebugUtils
import app.widget.WidgetRegistry
import com.google.android.gms.internal.auth.ProvisionHelper
import ha.SdkFeatureFlags
import inject.Factory
import kotlinx.coroutines.Dispatchers
import logging.DefaultLogger
import network.RequestInterceptor

// Each kind selects one of the bindings served by this provider.
class SingletonProvider(private val kind: Int) : Factory {
    override fun get(): Any? =
        when (kind) {
            0 ->
                AppDependencies.run {
                    ProvisionHelper.checkProvided(ProcessLifecycleOwner.get().lifecycle)
                }
            1 ->
                AppDependencies.run {
                    ProvisionHelper.checkProvided(Dispatchers.IO)
                }
            2 ->
                AppDependencies.run {
                    ProvisionHelper.checkProvided(Dispatchers.Main)
                }
            // Each get() call for kinds 3 to 6 constructs a new instance.
            3 -> SdkFeatureFlags()
            4 -> WidgetRegistry()
            5 -> RequestInterceptor()
            6 -> DebugUtils()
            else -> ProvisionHelper.build(DefaultLogger)
        }
}

val lifecycleFactory = SingletonProvider(0)

val scopeFactory = SingletonProvider(1)

/**
 * Kind 2 is the Dispatchers.Main branch.
 */
val serviceFactory = SingletonProvider(2)
