/*
 * Action recording a selected URL and where its link should open.
 */
package offer.ui

import app.style.LinkOpenTarget

data class UrlSelected(
    val url: String,
    val linkOpenTarget: LinkOpenTarget,
) : OfferViewAction
