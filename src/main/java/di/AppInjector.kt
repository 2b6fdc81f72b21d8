package di

import org.koin.core.component.KoinComponent

/** Koin's entry for top-level code that is no component itself (`AppInjector.inject()`). */
object AppInjector : KoinComponent
