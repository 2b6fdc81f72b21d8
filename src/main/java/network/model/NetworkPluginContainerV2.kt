package network.model

import kotlinx.serialization.Serializable

// Outer wrapper with plugin field
@Serializable
public data class NetworkPluginContainerV2(
    val plugin: NetworkPluginV2
) {
    /**
     * Empty companion lets extension functions be declared on NetworkPluginContainerV2 itself.
     */
    public companion object
}
