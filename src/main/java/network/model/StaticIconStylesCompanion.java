/*
 * Stateless companion whose serializer() returns StaticIconStylesSerializer.INSTANCE.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StaticIconStylesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return StaticIconStylesSerializer.INSTANCE;
    }
}
