/*
 * serializer() returns ColumnSerializer2.INSTANCE, not ColumnSerializer, as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class Column2Companion
{
    @NotNull
    public final KSerializer serializer() {
        return ColumnSerializer2.INSTANCE;
    }
}
