/*
 * Wraps a URL selection event into an OpenUrlInternal effect that carries only the event's URL,
 * read when the effect is invoked.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.UiEvent
import com.raltetia.roktsdk.RoktSdkContract

private class UrlSelectionInternalEffect(
    private val event: UiEvent.UrlSelectionEvent
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.OpenUrlInternal(
        event.url()
    )
}
