/*
 * Supplies the shared GroupedDistributionSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StrokeSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return GroupedDistributionSerializer.INSTANCE;
    }
}
