/*
 * serializer() returns StaticIconSerializer.INSTANCE and this class holds no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StaticIconCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return StaticIconSerializer.INSTANCE;
    }
}
