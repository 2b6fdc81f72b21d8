/*
 * Supplies the shared ZStackSerializer2.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class RadiusSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return ZStackSerializer2.INSTANCE;
    }
}
