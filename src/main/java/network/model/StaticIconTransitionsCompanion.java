/*
 * serializer() hands back StaticIconTransitionsSerializer.INSTANCE, typed as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StaticIconTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return StaticIconTransitionsSerializer.INSTANCE;
    }
}
