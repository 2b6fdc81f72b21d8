/*
 * Returns FixedSerializer.INSTANCE typed for FixedBoxSize; FixedBoxSize uses the same serializer's
 * descriptor to report missing fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class DimensionCompanion7 {

    @NotNull
    public final KSerializer<FixedBoxSize> serializer() {
        return FixedSerializer.INSTANCE;
    }
}
