/*
 * Stateless companion whose serializer() returns StaticLinkSerializer.INSTANCE.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StaticLinkCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return StaticLinkSerializer.INSTANCE;
    }
}
