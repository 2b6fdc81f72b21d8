/*
 * Shares a ViewModelFactory through the composition, and currentViewModelFactory throws
 * IllegalStateException when called outside content given to ProvideViewModelFactory.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
internal fun ProvideViewModelFactory(
    viewModelFactory: ViewModelFactory,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalViewModelFactory.provides(viewModelFactory),
        content = content,
    )
}

/**
 * Reads the nearest provided factory, so nested providers override outer ones.
 */
@Composable
internal fun currentViewModelFactory() =
    LocalViewModelFactory.current ?: throw IllegalStateException(
        "No ViewModelFactory was provided via LocalViewModelFactory",
    )
