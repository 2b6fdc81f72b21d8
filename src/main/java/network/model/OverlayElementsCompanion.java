/*
 * serializer() returns OverlayElementsSerializer.INSTANCE on every call, with no fields here.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class OverlayElementsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return OverlayElementsSerializer.INSTANCE;
    }
}
