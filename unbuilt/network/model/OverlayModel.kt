package network.model

import kotlinx.serialization.Serializable

/**
 * Only styles has a default. AllowBackdropToClose and children must both be present.
 */
@Serializable
data class OverlayModel<Children, Predicates>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<Predicates>? = null,
    val children: List<Children>,
)
