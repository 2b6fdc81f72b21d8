/*
 * serializer() hands back ColumnElementsSerializer.INSTANCE, typed as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ColumnElementsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ColumnElementsSerializer.INSTANCE;
    }
}
