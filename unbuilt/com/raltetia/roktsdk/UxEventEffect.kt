/*
 * Turns a link-opening placement event into an internal or external URL effect according to its
 * target; the event must be an OpenLinkAction or the cast throws.
 */
package com.raltetia.roktsdk

import Ia.OpenLinkAction
import Ia.PlacementEvent
import app.style.LinkOpenTarget

internal class UxEventEffect(private val event: PlacementEvent) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = if ((event as OpenLinkAction).target == LinkOpenTarget.Internally) {
        RoktSdkContract.Effect.OpenUrlInternal(event)
    } else {
        RoktSdkContract.Effect.OpenUrlExternal(event)
    }
}
