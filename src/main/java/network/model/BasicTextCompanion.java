/*
 * Has no state; serializer() returns BasicTextSerializer.INSTANCE, typed as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class BasicTextCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return BasicTextSerializer.INSTANCE;
    }
}
