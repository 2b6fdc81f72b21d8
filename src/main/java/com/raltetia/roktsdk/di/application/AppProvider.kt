/*
 * Declares the application-level objects that RoktSdkComponent receives as a component dependency,
 * so each per-execute graph reads the same state repository, device configuration and listener
 * map.
 */
package com.raltetia.roktsdk.di.application

import app.di.CommonProvider
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.di.RoktEventListenerMap
import data.DataProvider

internal interface AppProvider : DataProvider, CommonProvider {
    val applicationStateRepository: ApplicationStateRepository
    val deviceConfigurationProvider: DeviceConfigurationProvider

    @get:RoktEventListenerMap
    val roktEventListenerMap: Map<String, RoktEventListener>
}
