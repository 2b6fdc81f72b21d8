/*
 * Stateless companion; serializer() returns NetworkPlacementSerializer.INSTANCE on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class NetworkPlacementCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return NetworkPlacementSerializer.INSTANCE;
    }
}
