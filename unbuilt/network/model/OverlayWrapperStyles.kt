package network.model

import kotlinx.serialization.*

@Serializable
data class OverlayWrapperStyles(
    val container: Container? = null,
    val background: Background? = null,
)
