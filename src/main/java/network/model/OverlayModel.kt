/*
 * Overlay container model: a backdrop-close flag, optional styles typed by Predicates, and a list
 * of Children entries.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class OverlayModel<Children, Predicates>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<OverlayElements, ConditionalStyleTransition<OverlayTransitions, Predicates>>? = null,
    val children: List<Children>,
) {
    companion object {
        /**
         * Builds an OverlayModelSerializer, where T0 fills the Children position and T1 the
         * Predicates position.
         */
        fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<OverlayModel<T0, T1>> =
            OverlayModelSerializer(typeSerial0, typeSerial1)
    }
}
