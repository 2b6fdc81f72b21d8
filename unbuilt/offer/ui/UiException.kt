/*
 * Action that wraps an Exception so it can travel as an OfferViewAction.
 */
package offer.ui

data class UiException(
    val throwable: Exception,
) : OfferViewAction
