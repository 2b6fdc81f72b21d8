package com.raltetia.roktsdk.di

import app.di.RoktViewModelFactory
import com.raltetia.roktsdk.RoktViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import di.ViewModelAssistedFactory

/**
 * Puts the placement's view model factory into the map that AppViewModelFactory reads.
 */
@Module
internal abstract class MainViewModel {
    @Binds
    @IntoMap
    @ClassKey(RoktViewModel::class)
    abstract fun bindsRoktViewModel(factory: RoktViewModelFactory): ViewModelAssistedFactory
}
