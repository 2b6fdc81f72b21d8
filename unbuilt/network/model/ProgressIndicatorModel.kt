package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * indicator has no default, so input without it cannot build this model. The other fields fall
 * back to null.
 */
@Serializable
@SerialName("com.raltetia.network.model.ProgressIndicatorModel")
data class ProgressIndicatorModel<Predicates>internal constructor(
    val styles: LayoutStyle<Predicates>? = null,
    val indicator: String,
    val startPosition: Int? = null,
    val accessibilityHidden: Boolean? = null
)
