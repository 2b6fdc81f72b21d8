/*
 * Sends a failed request into the model's failure path with NETWORK_ERROR as the reason.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.roktsdk.Rokt

private class ResponseFailureAction(private val model: RoktViewModel) : () -> Unit {
    override fun invoke() {
        model.handleResponseFailure(Rokt.UnloadReasons.NETWORK_ERROR)
    }
}
