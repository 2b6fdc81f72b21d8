/*
 * Has no state; serializer() returns ScrollableRowStyleSerializer.INSTANCE as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ScrollableRowStyleCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ScrollableRowStyleSerializer.INSTANCE;
    }
}
