/*
 * Stateless companion whose serializer() returns WhenSerializer.INSTANCE.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class WhenCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return WhenSerializer.INSTANCE;
    }
}
