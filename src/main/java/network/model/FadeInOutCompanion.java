/*
 * Stateless companion; serializer() returns FadeInOutSerializer.INSTANCE on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FadeInOutCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return FadeInOutSerializer.INSTANCE;
    }
}
