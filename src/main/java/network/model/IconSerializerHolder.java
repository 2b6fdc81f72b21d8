/*
 * Supplies the shared CreativeSerializer.INSTANCE through serializer(), as a raw KSerializer
 * without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class IconSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return CreativeSerializer.INSTANCE;
    }
}
