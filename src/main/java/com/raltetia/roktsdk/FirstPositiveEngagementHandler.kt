package com.raltetia.roktsdk

/**
 * Hands a placement's fulfilment attributes to the legacy engine's event handler.
 */
internal class FirstPositiveEngagementHandler(
    private val roktEventHandler: RoktLegacy.RoktLegacyEventHandler,
) : FulfillmentAttributes {
    override fun sendAttributes(attributes: Map<String, String>) {
        roktEventHandler.setFulfillmentAttributes(attributes)
    }
}
