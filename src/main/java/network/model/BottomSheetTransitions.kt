/*
 * Serializable pair of optional own and wrapper styles, both defaulting to null, whose companion
 * returns BottomSheetTransitionsSerializer as its serializer.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class BottomSheetTransitions(
    val own: BottomSheetStyles? = null,
    val wrapper: BottomSheetWrapperStyles? = null,
) {
    companion object {
        fun serializer(): KSerializer<BottomSheetTransitions> = BottomSheetTransitionsSerializer
    }
}
