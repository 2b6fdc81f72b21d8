package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import di.ViewModelAssistedFactory

/**
 * Creates the view models of a component, each with its owner's [SavedStateHandle].
 */
interface ViewModelFactory {
    fun <VM : ViewModel> create(modelClass: Class<VM>, handle: SavedStateHandle): VM
}

/**
 * The factory that RoktViewModel.Factory is bound to in the SDK component.
 */
typealias RoktViewModelFactory = ViewModelAssistedFactory

internal val LocalViewModelFactory = staticCompositionLocalOf<ViewModelFactory?> { null }

/**
 * The view model of the current owner under [key], made by the factory of ProvideViewModelFactory.
 */
@Composable
internal inline fun <reified VM : ViewModel> daggerViewModel(key: String? = null): VM {
    val factory = currentViewModelFactory()
    return viewModel(
        key = key,
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                factory.create(modelClass, extras.createSavedStateHandle())
        },
    )
}
