/*
 * Supplies the shared NetworkSlotSerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class HeightSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return NetworkSlotSerializer.INSTANCE;
    }
}
