/*
 * Returns PercentageSerializer.INSTANCE typed for PercentageSize; PercentageSize uses the same
 * serializer to report missing fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PercentageCompanion {

    @NotNull
    public final KSerializer<PercentageSize> serializer() {
        return PercentageSerializer.INSTANCE;
    }
}
