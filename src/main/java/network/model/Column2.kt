/*
 * Serializable DimensionBase subtype holding a single ColumnModel node; its toString prints the
 * name Column.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class Column2(val node: ColumnModel<DimensionBase, AnimationSerializer>) : DimensionBase() {
    override fun toString(): String = "Column(node=$node)"

    public companion object
}
