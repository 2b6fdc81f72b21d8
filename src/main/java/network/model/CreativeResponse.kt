/*
 * Wraps a CreativeResponseModel node as one of the ElementNode types.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CreativeResponse(
  public val node: CreativeResponseModel<ElementNode, AnimationSerializer>,
) : ElementNode()
