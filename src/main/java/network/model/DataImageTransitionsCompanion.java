/*
 * serializer() returns DataImageTransitionsSerializer.INSTANCE, the same object on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class DataImageTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return DataImageTransitionsSerializer.INSTANCE;
    }
}
