package network.model

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either one may be absent from the input.
 */
@Serializable
data class BottomSheetTransitions(
    val own: BottomSheetStyles? = null,
    val wrapper: BottomSheetWrapperStyles? = null,
)
