/*
 * Serializable close-button node with optional styles, a required children list and an optional
 * dismissalMethod string. Styles are typed by the Predicates parameter through
 * ConditionalStyleTransition. The companion's serializer builds a serializer from the two
 * type-argument serializers.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
@SerialName("com.raltetia.network.model.CloseButtonModel")
data class CloseButtonModel<Children, Predicates>(
  val styles: LayoutStyle<CloseButtonElements, ConditionalStyleTransition<CloseButtonTransitions, Predicates>>? = null,
  val children: List<Children>,
  val dismissalMethod: String? = null,
) {
    companion object {
        /**
         * Passes the children and predicates serializers to CloseButtonModelSerializer and casts
         * the result unchecked to the requested generic serializer type.
         */
        @Suppress("UNCHECKED_CAST")
        fun <C, P> serializer(typeSerial0: KSerializer<C>, typeSerial1: KSerializer<P>): KSerializer<CloseButtonModel<C, P>> =
            CloseButtonModelSerializer(typeSerial0, typeSerial1) as KSerializer<CloseButtonModel<C, P>>
    }
}
