/*
 * Supplies the shared NetworkSlotLayoutV2Serializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class OverflowSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return NetworkSlotLayoutV2Serializer.INSTANCE;
    }
}
