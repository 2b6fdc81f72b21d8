/*
 * Wraps an AdEvent so it can travel as a MarketingEvent.
 */
package app.marketing

import offer.ui.AdEvent

data class PropagateEvent(
    val event: AdEvent
): MarketingEvent
