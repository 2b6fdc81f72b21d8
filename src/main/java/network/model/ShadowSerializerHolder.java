/*
 * Supplies the shared BreakpointSerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ShadowSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return BreakpointSerializer.INSTANCE;
    }
}
