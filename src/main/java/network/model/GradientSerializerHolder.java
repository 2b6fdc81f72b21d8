/*
 * Supplies the shared StaticLinkElementsSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class GradientSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return StaticLinkElementsSerializer.INSTANCE;
    }
}
