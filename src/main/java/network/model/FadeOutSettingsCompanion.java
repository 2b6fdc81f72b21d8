package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

/**
 * serializer() returns FadeOutTransitionSettingsSerializer.INSTANCE, typed as KSerializer of
 * FadeOutSettings.
 */
public final class FadeOutSettingsCompanion
{
    @NotNull
    public final KSerializer<FadeOutSettings> serializer() {
        return FadeOutTransitionSettingsSerializer.INSTANCE;
    }
}
