/*
 * Supplies the shared RowElementsSerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ImageSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return RowElementsSerializer.INSTANCE;
    }
}
