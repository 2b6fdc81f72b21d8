/*
 * Supplies the SDK-scope bindings: the view-model factory interface maps to RoktViewModel.Factory,
 * and the execute state bag is looked up once per component by its execute id, with its event
 * callback exposed separately.
 */
package com.raltetia.roktsdk.di

import app.di.RoktViewModelFactory
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.ExecuteStateBag
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal abstract class SdkModule {

    @Binds
    abstract fun bindsRoktViewModelV2Factory(factory: RoktViewModel.Factory): RoktViewModelFactory

    companion object {

        @Provides
        @SdkScope
        fun provideExecuteStateBag(
            applicationStateRepository: ApplicationStateRepository,
            @ExecuteId executeId: String
        ): ExecuteStateBag {
            // Throws IllegalArgumentException when the repository holds no bag for this execute
            // id, so the bag must be registered before it is requested.
            return applicationStateRepository.getExecuteStateBag(executeId)
                ?: throw IllegalArgumentException("Required value was null.")
        }

        @Provides
        @SdkScope
        fun provideRoktEventCallback(placementStateBag: ExecuteStateBag): Rokt.RoktEventCallback? =
            placementStateBag.roktEventCallback
    }
}
