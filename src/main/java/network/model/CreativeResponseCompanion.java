/*
 * Stateless companion whose serializer() returns CreativeResponseSerializer.INSTANCE on every
 * call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class CreativeResponseCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return CreativeResponseSerializer.INSTANCE;
    }
}
