package com.raltetia.roktsdk.di.application

import dagger.Module
import dagger.multibindings.Multibinds
import di.ViewModelAssistedFactory

/**
 * Declares the application graph's map of view model factories, which has no entry of its own.
 */
@Module
internal abstract class ViewModelModule {
    @Multibinds
    abstract fun viewModelFactories(): Map<Class<*>, ViewModelAssistedFactory>
}
