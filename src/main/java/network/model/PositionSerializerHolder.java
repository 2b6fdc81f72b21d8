/*
 * Supplies the shared PositionSerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PositionSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return PositionSerializer.INSTANCE;
    }
}
