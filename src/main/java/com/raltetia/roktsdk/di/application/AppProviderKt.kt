/*
 * Compose local for the AppProvider; reading it unprovided throws an error.
 */
package com.raltetia.roktsdk.di.application

import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalAppProvider = staticCompositionLocalOf<AppProvider> {
    error("No app provider found!")
}
