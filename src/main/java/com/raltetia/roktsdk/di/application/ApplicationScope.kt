package com.raltetia.roktsdk.di.application

import javax.inject.Scope

/**
 * One instance per application component, that is per init.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
