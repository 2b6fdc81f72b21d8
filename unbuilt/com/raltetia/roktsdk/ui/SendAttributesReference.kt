/*
 * Adapts the view model's sendAttributes into a function that takes an attribute map.
 */
package com.raltetia.roktsdk.ui

private class SendAttributesReference(
    private val receiver: RoktViewModel
) : (Map<String, String>) -> Unit {
    override fun invoke(attributes: Map<String, String>) {
        receiver.sendAttributes(attributes)
    }
}
