/*
 * serializer() returns OverlayTransitionsSerializer.INSTANCE, typed as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class OverlayTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return OverlayTransitionsSerializer.INSTANCE;
    }
}
