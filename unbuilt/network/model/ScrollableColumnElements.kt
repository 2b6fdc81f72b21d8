package network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ScrollableColumnElements(val own: List<ElementNode>) {
    /**
     * The empty companion gives the plugin's serializer() and companion extensions a receiver.
     */
    companion object
}
