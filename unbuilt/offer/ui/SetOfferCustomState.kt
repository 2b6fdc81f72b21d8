/*
 * Action pairing an offer id with that offer's custom state map.
 */
package offer.ui

data class SetOfferCustomState(
    val offerId: Int,
    val customState: Map<*, *>,
) : OfferViewAction
