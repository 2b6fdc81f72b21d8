/*
 * Turns a response selection into an external URL-opening effect by reading the URL from the model
 * as a UrlResponseModel and passing along the event's closeOnComplete flag.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.ResponseModel
import com.raltetia.core.ui.UiEvent
import com.raltetia.roktsdk.RoktSdkContract
import uimodels.UrlResponseModel

private class ResponseUrlEffect(
    private val responseModel: ResponseModel,
    private val event: UiEvent.ResponseSelectionEvent
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.OpenUrlExternal(
        (responseModel as UrlResponseModel).url() ?: "",
        event.closeOnComplete()
    )
}
