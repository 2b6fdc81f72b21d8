package com.raltetia.roktsdk.di

import javax.inject.Qualifier
import javax.inject.Scope

/**
 * One instance per shown placement's component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SdkScope

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PluginId

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ExecuteId

/**
 * The partner's own lifecycle for an inline placement, kept apart from the application's.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PlacementLifecycle

/**
 * The listeners registered before init, handed to the application component.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RoktEventListenerMap
