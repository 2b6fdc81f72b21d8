/*
 * Stateless companion; serializer() returns ColumnStyleSerializer.INSTANCE each time it is called.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ColumnStyleCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ColumnStyleSerializer.INSTANCE;
    }
}
