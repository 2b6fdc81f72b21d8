/*
 * Has no state; serializer() returns ZStackStyleSerializer.INSTANCE as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ZStackStyleCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ZStackStyleSerializer.INSTANCE;
    }
}
