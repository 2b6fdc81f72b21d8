package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkModel<Children, Predicates>(
    val src: String,
    val open: LinkTarget,
    val styles: DataIconStyles? = null,
    val children: List<Any?>
) {
  /**
   * The companion receives the generated serializer(), which takes serializers for Children and
   * Predicates in that order.
   */
  companion object
}
