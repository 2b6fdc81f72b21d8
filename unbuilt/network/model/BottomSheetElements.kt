package network.model

import kotlinx.serialization.*

@Serializable
data class BottomSheetElements(
    @Required
    val own: List<SlideElementModel>,
    @Required
    val wrapper: List<ElementNode>
)
