/*
 * Supplies the shared DarkModeSerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ShadowBoxSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return DarkModeSerializer.INSTANCE;
    }
}
