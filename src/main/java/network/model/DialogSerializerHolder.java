/*
 * Supplies the shared ProgressControlSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class DialogSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return ProgressControlSerializer.INSTANCE;
    }
}
