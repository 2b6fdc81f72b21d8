/*
 * serializer() returns NetworkPageContextSerializer.INSTANCE, typed as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class NetworkPageContextCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return NetworkPageContextSerializer.INSTANCE;
    }
}
