/*
 * Holds the required lists of state styling blocks for the sheet itself and for its wrapper,
 * serialized through BottomSheetElementsSerializer.
 */
package network.model

import kotlinx.serialization.*

@Serializable
data class BottomSheetElements(
    @Required
    val own: List<BasicStateStylingBlock<BottomSheetStyles>>,
    @Required
    val wrapper: List<BasicStateStylingBlock<BottomSheetWrapperStyles>>
) {
    companion object {
        fun serializer(): KSerializer<BottomSheetElements> = BottomSheetElementsSerializer
    }
}
