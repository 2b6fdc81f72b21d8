package network.model

import kotlinx.serialization.Serializable

/**
 * Layout node wrapping a [WhenModel].
 */
@Serializable
internal data class When(val node: WhenModel<*, *>) : ElementNode() {
    /**
     * An empty companion lets extensions be declared on When.Companion.
     */
    companion object
}
