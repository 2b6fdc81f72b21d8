package com.raltetia.roktsdk.di

import app.di.AssistedViewModelFactory
import app.di.ViewModelFactory
import dagger.Binds
import dagger.Module

/**
 * The component's view model factory is the assisted one over its map of view model factories.
 */
@Module
internal abstract class AppViewModelFactory {
    @Binds
    abstract fun bindsViewModelFactory(factory: AssistedViewModelFactory): ViewModelFactory
}
