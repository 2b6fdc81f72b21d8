/*
 * serializer() hands back NetworkPlacementContextSerializer.INSTANCE; the class holds no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class NetworkPlacementContextCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return NetworkPlacementContextSerializer.INSTANCE;
    }
}
