/*
 * Serializable element node that wraps one BottomSheetModel over ElementNode children and
 * AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BottomSheet(
    val node: BottomSheetModel<ElementNode, AnimationSerializer>
): ElementNode()
