/*
 * serializer() returns StaticImageTransitionsSerializer.INSTANCE, the same object on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StaticImageTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return StaticImageTransitionsSerializer.INSTANCE;
    }
}
