/*
 * serializer() hands out ZStackElementsSerializer.INSTANCE on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ZStackElementsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ZStackElementsSerializer.INSTANCE;
    }
}
