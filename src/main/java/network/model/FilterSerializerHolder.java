/*
 * Supplies the shared StaticLinkTransitionsSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FilterSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return StaticLinkTransitionsSerializer.INSTANCE;
    }
}
