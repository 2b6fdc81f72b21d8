/*
 * Supplies the shared StaticLinkStylesSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class BlurSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return StaticLinkStylesSerializer.INSTANCE;
    }
}
