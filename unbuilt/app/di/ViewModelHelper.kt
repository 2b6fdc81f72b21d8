package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Kind 0 serves the process-wide lifecycle.
 */
val lifecycleFactory = SingletonProvider(0)

/**
 * Kind 1 serves Dispatchers.IO.
 */
val scopeFactory = SingletonProvider(1)

/**
 * Kind 2 serves Dispatchers.Main.
 */
val serviceFactory = SingletonProvider(2)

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
 * Throws when called outside ProvideViewModelFactory.
 */
@Composable
internal fun currentViewModelFactory() =
    LocalViewModelFactory.current ?: throw IllegalStateException(
        "No ViewModelFactory was provided via LocalViewModelFactory",
    )
