/*
 * Has no state; serializer() returns StaticImageElementsSerializer.INSTANCE as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StaticImageElementsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return StaticImageElementsSerializer.INSTANCE;
    }
}
