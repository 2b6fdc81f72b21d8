/*
 * Supplies the shared CreativeCopySerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SpacingSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return CreativeCopySerializer.INSTANCE;
    }
}
