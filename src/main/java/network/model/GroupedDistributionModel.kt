/*
 * Serializable model with viewable item indices, a transition and optional styles whose
 * conditional transitions are typed by Predicates.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class GroupedDistributionModel<Predicates>(
    val viewableItems: List<Int>,
    val transition: StyleValue,
    val styles: LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, Predicates>>? = null
) {
    companion object {
        /**
         * The caller supplies the Predicates serializer, and it is handed straight to
         * GroupedDistributionModelSerializer.
         */
        fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<GroupedDistributionModel<T0>> = GroupedDistributionModelSerializer(typeSerial0)
    }
}
