/*
 * Pairs two optional style values, both null by default. Its serializer is built from one
 * serializer per type argument through LayoutStyleSerializer, with an unchecked cast.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class LayoutStyle <out ElementsStyles, out ConditionalTransitionsStyles> (
    val elements: ElementsStyles? = null,
    val conditionalTransitions: ConditionalTransitionsStyles? = null
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <E, C> serializer(elements: KSerializer<E>, conditionalTransitions: KSerializer<C>): KSerializer<LayoutStyle<E, C>> =
            LayoutStyleSerializer(elements, conditionalTransitions) as KSerializer<LayoutStyle<E, C>>
    }
}
