/*
 * serializer() returns ColumnTransitionsSerializer.INSTANCE and this class holds no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ColumnTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ColumnTransitionsSerializer.INSTANCE;
    }
}
