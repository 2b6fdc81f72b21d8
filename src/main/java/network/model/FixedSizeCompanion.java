/*
 * Returns the FixedSizeSerializer.INSTANCE that FixedSize also uses to report missing fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FixedSizeCompanion {

    @NotNull
    public final KSerializer<FixedSize> serializer() {
        return FixedSizeSerializer.INSTANCE;
    }
}
