/*
 * Has no state; serializer() returns NetworkPluginContainerV2Serializer.INSTANCE as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class NetworkPluginContainerV2Companion
{
    @NotNull
    public final KSerializer serializer() {
        return NetworkPluginContainerV2Serializer.INSTANCE;
    }
}
