/*
 * Stateless companion whose serializer() returns ShadowSerializer.INSTANCE.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ShadowCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ShadowSerializer.INSTANCE;
    }
}
