/*
 * AnimationSerializer subtype holding a StaticBooleanPredicate, serialized under the name
 * "StaticBoolean".
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StaticBoolean")
public data class StaticBoolean(
    val predicate: StaticBooleanPredicate,
) : AnimationSerializer()
