package network.model

import kotlinx.serialization.Serializable

/**
 * Styles defaults to null, but imageKey has no default, so decoding fails without it.
 */
@Serializable
data class DataImageModel<Predicates>(
    val styles: LayoutStyle<Predicates>? = null,
    val imageKey: String,
)
