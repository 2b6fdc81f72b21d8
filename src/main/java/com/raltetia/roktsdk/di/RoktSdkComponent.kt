/*
 * Builds a per-execute Dagger graph on top of the application graph: AppProvider supplies shared
 * objects, the factory binds this execution's partner info and ids, and objects marked SdkScope
 * live as long as one component instance.
 */
package com.raltetia.roktsdk.di

import androidx.lifecycle.Lifecycle
import app.di.ViewModelFactory
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.di.application.AppProvider
import dagger.BindsInstance
import dagger.Component

@Component(
    modules = [
        MainViewModel::class,
        AppViewModelFactory::class,
        SdkModule::class
    ],
    dependencies = [
        AppProvider::class
    ]
)
@SdkScope
internal interface RoktSdkComponent : SdkProvider {

    @Component.Factory
    interface Factory {
        @Suppress("LongParameterList")
        fun create(
            appProvider: AppProvider,
            @BindsInstance partnerInfo: PartnerDataInfo,
            @BindsInstance @PluginId pluginId: String,
            @BindsInstance @ExecuteId executeId: String,
            @BindsInstance @PlacementLifecycle lifecycle: Lifecycle? = null
        ): RoktSdkComponent
    }

    override val lifecycle: Lifecycle
    val viewModelFactory: ViewModelFactory

    /**
     * The qualifier keeps this string apart from the ExecuteId string, which has the same type.
     */
    @PluginId
    val pluginId: String
}
