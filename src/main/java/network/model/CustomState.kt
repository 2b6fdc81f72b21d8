/*
 * Serializable state that wraps a single CustomStatePredicate and extends AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CustomState(
    public val predicate: CustomStatePredicate
) : AnimationSerializer() {
    public companion object
}
