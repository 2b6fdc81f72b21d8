/*
 * Supplies the shared LayoutSettingsSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class OpacitySerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return LayoutSettingsSerializer.INSTANCE;
    }
}
