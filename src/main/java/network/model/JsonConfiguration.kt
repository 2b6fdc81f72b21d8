/*
 * Sets JSON builders to ignore unknown keys, so extra input fields do not fail decoding.
 */
package network.model

import kotlinx.serialization.json.JsonBuilder

object JsonConfiguration : Function1<JsonBuilder, Unit> {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
    }
}
