/*
 * Action for a chosen response option on an offer. withShouldProgress returns a copy with
 * progression forced on.
 */
package offer.ui

import app.options.ResponseOptionProperties
import app.style.LinkOpenTarget

data class ResponseOptionSelected(
    val currentOffer: Int,
    val openLinks: LinkOpenTarget,
    val responseOptionProperties: ResponseOptionProperties,
    val shouldProgress: Boolean,
) : OfferViewAction {
    fun withShouldProgress() = copy(shouldProgress = true)
}
