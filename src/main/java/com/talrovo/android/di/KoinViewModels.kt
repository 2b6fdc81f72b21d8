package com.talrovo.android.di

import a4.EventParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

/** The screen's view model from Koin, made with the given parameters. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getKoinViewModel(noinline parameters: ParametersDefinition? = null): T =
    getViewModel(parameters = parameters)

/** The screen's view model from Koin, made for the event. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getKoinViewModel(eventId: String): T =
    getViewModel { parametersOf(eventId) }

/** The screen's view model from Koin, made with the event's parameters. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getKoinViewModel(params: EventParams): T =
    getViewModel { parametersOf(params) }
