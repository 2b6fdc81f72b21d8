/*
 * Sets a position text on a G0.j_2 node through G0.u_2.a. Types 0 and 1 give page numbers by
 * dividing one-based offer positions by viewableItems and rounding up; every other type gives
 * one-based offer numbers.
 */
package app.offers.ui

import java.util.Arrays
import kotlin.jvm.internal.Lambda
import offer.ui.OfferState

class PageDescriptionSemantics(
    val offerState: OfferState, val type: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val node = p1 as G0.j_2
        when (type) {
            0, 1 -> {
                // Example: currentOffer 4, viewableItems 2 and lastOfferIndex 6 give ceil(5/2)=3
                // and ceil(7/2)=4, so the text is "Page 3 of 4".
                val current = (offerState.currentOffer + 1).toDouble()
                val perPage = offerState.viewableItems.toDouble()
                G0.u_2.a(
                    node, String.format("Page %d of %d", *Arrays.copyOf(arrayOf<Any?>(Math.ceil(current / perPage).toInt(), Math.ceil((offerState.lastOfferIndex + 1) / perPage).toInt()), 2))
                )
            }

            else -> {
                G0.u_2.a(
                    node, String.format("Offer %d of %d", *Arrays.copyOf(arrayOf<Any?>(offerState.currentOffer + 1, offerState.lastOfferIndex + 1), 2))
                )
            }
        }

        return Unit
    }
}
