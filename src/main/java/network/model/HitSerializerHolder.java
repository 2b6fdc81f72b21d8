/*
 * Supplies the shared RowTransitionsSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class HitSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return RowTransitionsSerializer.INSTANCE;
    }
}
