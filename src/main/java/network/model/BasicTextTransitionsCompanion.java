/*
 * Stateless companion whose serializer() hands back BasicTextTransitionsSerializer.INSTANCE on
 * every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class BasicTextTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return BasicTextTransitionsSerializer.INSTANCE;
    }
}
