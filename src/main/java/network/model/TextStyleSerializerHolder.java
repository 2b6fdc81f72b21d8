/*
 * Supplies the shared DataIconSerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TextStyleSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return DataIconSerializer.INSTANCE;
    }
}
