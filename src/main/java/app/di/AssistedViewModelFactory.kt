/*
 * Builds ViewModels with a SavedStateHandle by looking up an assisted factory provider for the
 * requested class, falling back to a registered subclass.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import di.ViewModelAssistedFactory
import javax.inject.Provider

class AssistedViewModelFactory(
    private val assistedFactoryMap: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModelAssistedFactory>>,
) : ViewModelFactory {
    override fun <VM : ViewModel> create(
        modelClass: Class<VM>,
        handle: SavedStateHandle,
    ): VM {
        var creator = assistedFactoryMap[modelClass]

        if (creator == null) {
            // Asking for a base class picks the first key that subclasses it, and map iteration
            // order breaks ties.
            creator =
                assistedFactoryMap.entries.firstOrNull { (key, _) ->
                    modelClass.isAssignableFrom(key)
                }?.value
        }

        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        // Creation failures are rethrown wrapped in RuntimeException.
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get().create(handle) as VM
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
