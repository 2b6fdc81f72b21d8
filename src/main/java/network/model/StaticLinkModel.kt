/*
 * Serializable model for a link: a source string, a LinkTarget, optional styles with
 * Predicates-typed transitions, and a list of Children.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class StaticLinkModel<Children, Predicates>(
    val src: String,
    val open: LinkTarget,
    val styles: LayoutStyle<StaticLinkElements, ConditionalStyleTransition<StaticLinkTransitions, Predicates>>? = null,
    val children: List<Children>
) {
    companion object {
        /**
         * The two type-argument serializers go to StaticLinkModelSerializer in order, Children
         * first and then Predicates.
         */
        fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<StaticLinkModel<T0, T1>> =
            StaticLinkModelSerializer(typeSerial0, typeSerial1)
    }
}
