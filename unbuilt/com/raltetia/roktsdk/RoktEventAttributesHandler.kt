/*
 * Wraps the view model's sendAttributes as a function value taking an attribute map.
 */
package com.raltetia.roktsdk

internal class RoktEventAttributesHandler(private val viewModel: RoktViewModel) : (Map<String, String?>) -> Unit {
    override fun invoke(attributes: Map<String, String?>) {
        viewModel.sendAttributes(attributes)
    }
}
