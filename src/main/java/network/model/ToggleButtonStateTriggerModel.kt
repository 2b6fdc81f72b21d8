/*
 * Data model for a toggle button state trigger with optional styles, a required list of children
 * and a required customStateKey, generic over the child type and the predicate type used in style
 * transitions. Its companion builds ToggleButtonStateTriggerModelSerializer from serializers for
 * the two type parameters.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class ToggleButtonStateTriggerModel<Children, Predicates>(
    val styles: LayoutStyle<ToggleButtonStateTriggerElements, ConditionalStyleTransition<ToggleButtonStateTriggerTransitions, Predicates>>? = null,
    val children: List<Children>,
    val customStateKey: String,
) {
    companion object {
        /**
         * typeSerial0 stands for Children and typeSerial1 for Predicates, matching the positions
         * of the class type parameters.
         */
        fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<ToggleButtonStateTriggerModel<T0, T1>> =
            ToggleButtonStateTriggerModelSerializer(typeSerial0, typeSerial1)
    }
}
