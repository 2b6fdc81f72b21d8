package network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistributionModel<Predicates>(
    val viewableItems: List<Any>,
    val transition: GroupTransition,
    val styles: DataIconStyles? = null
) {
  /**
   * The companion receives the generated serializer(), which takes one serializer for Predicates.
   */
  companion object
}
