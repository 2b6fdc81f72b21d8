package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only children is required; styles and dismissalMethod default to null.
 */
@Serializable
@SerialName("com.raltetia.network.model.CloseButtonModel")
internal data class CloseButtonModel<Children, Predicates>(
  val styles: ModelStyles? = null,
  val children: List<Node<Children, Predicates>>,
  val dismissalMethod: String? = null,
)
