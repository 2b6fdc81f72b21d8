/*
 * Action carrying one custom state entry as a string key and integer value.
 */
package offer.ui

data class SetCustomState(
    val key: String,
    val value: Int,
) : OfferViewAction
