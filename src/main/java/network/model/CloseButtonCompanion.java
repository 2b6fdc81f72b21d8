/*
 * Stateless companion whose serializer() returns CloseButtonSerializer.INSTANCE on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class CloseButtonCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return CloseButtonSerializer.INSTANCE;
    }
}
