/*
 * Serializable model holding one CreativeCopyPredicate, declared as an AnimationSerializer
 * subtype.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CreativeCopy(
    val predicate: CreativeCopyPredicate
) : AnimationSerializer() {
  companion object
}
