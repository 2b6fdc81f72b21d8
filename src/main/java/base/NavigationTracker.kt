package base

import checkout.EventDetailsViewModel

/**
 * What a purchase flow leaves behind while the user moves through it: the premium editor's page that
 * the checkout reports to. A flow that ends on the event or home lets go of it.
 */
object NavigationTracker {
    fun reset() {
        EventDetailsViewModel.webView = null
    }
}
