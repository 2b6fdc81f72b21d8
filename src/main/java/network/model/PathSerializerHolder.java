/*
 * Supplies the shared BackgroundImageSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PathSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return BackgroundImageSerializer.INSTANCE;
    }
}
