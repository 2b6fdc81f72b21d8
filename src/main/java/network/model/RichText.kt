/*
 * Element node wrapping a RichTextModel, tagged "RichText" for polymorphic decoding.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("RichText")
public data class RichText(
    val node: RichTextModel<AnimationSerializer>,
) : ElementNode()
