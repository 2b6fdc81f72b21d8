package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FadeInSettingsCompanion
{
    /**
     * Returns FadeInTransitionSettingsSerializer, the serializer that FadeInSettings also uses
     * for missing-field errors.
     */
    @NotNull
    public final KSerializer<FadeInSettings> serializer() {
        return FadeInTransitionSettingsSerializer.INSTANCE;
    }
}
