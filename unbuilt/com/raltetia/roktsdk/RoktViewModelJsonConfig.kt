/*
 * A JsonBuilder configuration function that sets the builder's a property to true.
 */
package com.raltetia.roktsdk

import kotlinx.serialization.json.JsonBuilder

internal object RoktViewModelJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.a = true
    }
}
