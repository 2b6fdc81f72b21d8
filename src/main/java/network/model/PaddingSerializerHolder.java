/*
 * Supplies the shared NetworkPluginV2Serializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PaddingSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return NetworkPluginV2Serializer.INSTANCE;
    }
}
