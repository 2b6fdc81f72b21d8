/*
 * Stateless companion whose serializer() hands back OverlayStylesSerializer.INSTANCE.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class OverlayStylesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return OverlayStylesSerializer.INSTANCE;
    }
}
