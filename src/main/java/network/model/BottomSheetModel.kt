/*
 * Serializable model with a backdrop-close flag, optional styles and a list of polymorphic
 * children, generic over the child and predicate types.
 */
package network.model

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class BottomSheetModel<out Children, out Predicates>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, Predicates>>? = null,
    val children: List<@Polymorphic Children>,
) {
    companion object {
        /**
         * Takes one serializer per type parameter, Children first and then Predicates, and hands
         * both to BottomSheetModelSerializer.
         */
        fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<BottomSheetModel<T0, T1>> =
            BottomSheetModelSerializer(typeSerial0, typeSerial1)
    }
}
