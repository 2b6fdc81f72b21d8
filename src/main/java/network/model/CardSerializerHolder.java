/*
 * Supplies the shared OverlaySerializer.INSTANCE through serializer(), as a raw KSerializer
 * without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class CardSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return OverlaySerializer.INSTANCE;
    }
}
