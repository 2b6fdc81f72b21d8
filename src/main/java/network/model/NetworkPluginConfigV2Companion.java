/*
 * serializer() returns NetworkPluginConfigV2Serializer.INSTANCE, the same object on each call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class NetworkPluginConfigV2Companion
{
    @NotNull
    public final KSerializer serializer() {
        return NetworkPluginConfigV2Serializer.INSTANCE;
    }
}
