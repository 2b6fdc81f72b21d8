/*
 * serializer() returns OverlayWrapperStylesSerializer.INSTANCE; this class keeps no state.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class OverlayWrapperStylesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return OverlayWrapperStylesSerializer.INSTANCE;
    }
}
