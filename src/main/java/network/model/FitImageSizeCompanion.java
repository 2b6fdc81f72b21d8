/*
 * serializer() returns FitSerializer.INSTANCE, typed as KSerializer of FitImageSize.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FitImageSizeCompanion
{
    @NotNull
    public final KSerializer<FitImageSize> serializer() {
        return FitSerializer.INSTANCE;
    }
}
