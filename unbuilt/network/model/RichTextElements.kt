package network.model

import kotlinx.serialization.Serializable

/**
 * own is required, while link may be omitted and then stays null.
 */
@Serializable
internal data class RichTextElements(
    val own: List<ElementNode>,
    val link: List<ElementNode>? = null
)
