/*
 * Supplies the shared ProgressControlElementsSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class MaskSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return ProgressControlElementsSerializer.INSTANCE;
    }
}
