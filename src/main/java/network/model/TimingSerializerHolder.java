/*
 * Supplies the shared RowStyleSerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TimingSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return RowStyleSerializer.INSTANCE;
    }
}
