package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

/**
 * Scrollable horizontal row of children.
 *
 * @property [styles] The [LayoutStyle] for this node.
 * @property [children] The scrollable node's children.
 */
@Serializable
data class ScrollableRowModel<Children, Predicates>(
    val styles: LayoutStyle<ScrollableRowElements, ConditionalStyleTransition<ScrollableRowTransitions, Predicates>>? = null,
    val children: List<Children>,
) {
    companion object {
        fun <T0 : Any, T1 : Any> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<ScrollableRowModel<T0, T1>> =
            BinarySerializerFactory().serializer(typeSerial0, typeSerial1)
    }
}
