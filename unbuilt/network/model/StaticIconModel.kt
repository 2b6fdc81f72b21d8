package network.model

import kotlinx.serialization.Serializable

/**
 * name is the only required field. styles and description may be omitted.
 */
@Serializable
data class StaticIconModel<out Predicates : Any>(
    val styles: LayoutStyle? = null,
    val name: String,
    val description: String? = null
)
