/*
 * Compose local for the SdkProvider; reading it unprovided throws an error.
 */
package com.raltetia.roktsdk.di

import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalSdkProvider = staticCompositionLocalOf<SdkProvider> {
    error("No sdk provider found!")
}
