/*
 * serializer() returns PartnerExperienceResponseSerializer.INSTANCE, the same object on every
 * call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PartnerExperienceResponseCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return PartnerExperienceResponseSerializer.INSTANCE;
    }
}
