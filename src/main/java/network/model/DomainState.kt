/*
 * Serializable domain state wrapping one required predicate; it extends AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DomainState(
    val predicate: LayoutSchemaDomainStatePredicate
) : AnimationSerializer()
