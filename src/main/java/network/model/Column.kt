package network.model

import kotlinx.serialization.*

@Serializable
data class Column(
    val node: ColumnModel<ElementNode, AnimationSerializer>
) : ElementNode()
