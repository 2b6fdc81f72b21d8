/*
 * serializer() returns ScrollableRowTransitionsSerializer.INSTANCE; the class holds no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ScrollableRowTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ScrollableRowTransitionsSerializer.INSTANCE;
    }
}
