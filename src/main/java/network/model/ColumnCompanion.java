/*
 * Keeps no state; serializer() returns ColumnSerializer.INSTANCE on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ColumnCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ColumnSerializer.INSTANCE;
    }
}
