/*
 * Supplies the shared CreativeResponseElementsSerializer.INSTANCE through serializer(), as a raw
 * KSerializer without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class LineSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return CreativeResponseElementsSerializer.INSTANCE;
    }
}
