/*
 * Application-scope Dagger graph built from an existing CommonProvider and DataProvider plus a
 * caller-supplied listener map; it fulfils AppProvider, so it can be passed as RoktSdkComponent's
 * dependency, and it injects RoktInternalImplementation. Objects marked ApplicationScope live as
 * long as this component.
 */
package com.raltetia.roktsdk.di.application

import app.di.CommonProvider
import com.raltetia.roktsdk.ApplicationStateRepositoryImpl
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.di.AppViewModelFactory
import com.raltetia.roktsdk.RoktInternalImplementation
import com.raltetia.roktsdk.di.RoktEventListenerMap
import dagger.BindsInstance
import dagger.Component
import data.DataProvider

@Component(
    modules = [
        ViewModelModule::class,
        AppViewModelFactory::class,
        ApplicationStateRepositoryImpl.Companion::class
    ],
    dependencies = [
        CommonProvider::class,
        DataProvider::class
    ]
)

@ApplicationScope
internal interface ApplicationComponent : AppProvider {

    @Component.Factory
    interface Factory {

        fun create(
            commonProvider: CommonProvider,
            dataProvider: DataProvider,
            @BindsInstance @RoktEventListenerMap roktEventListenerMap: Map<String, RoktEventListener>
        ): ApplicationComponent
    }

    /**
     * Fills the given instance's injectable members from this graph.
     */
    fun inject(roktInternalImplementation: RoktInternalImplementation)
}
