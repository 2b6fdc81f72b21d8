/*
 * serializer() hands out StaticImageUrlSerializer.INSTANCE; this class keeps no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StaticImageUrlCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return StaticImageUrlSerializer.INSTANCE;
    }
}
