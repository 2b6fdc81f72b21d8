package di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Builds a view model with the [SavedStateHandle] of the owner that asks for it.
 */
interface ViewModelAssistedFactory {
    fun create(savedStateHandle: SavedStateHandle): ViewModel
}
