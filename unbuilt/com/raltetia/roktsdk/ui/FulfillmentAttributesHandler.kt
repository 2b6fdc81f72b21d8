/*
 * Implements FulfillmentAttributes by handing each attribute map, as given, to the view model's
 * sendAttributes.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.roktsdk.FulfillmentAttributes

class FulfillmentAttributesHandler internal constructor(
    private val model: RoktViewModel
) : FulfillmentAttributes {
    override fun sendAttributes(attributes: Map<String, String>) {
        model.sendAttributes(attributes)
    }
}
