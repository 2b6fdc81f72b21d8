package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FitModeCompanion {

    @NotNull
    public final KSerializer<FitSize> serializer() {
        // Returns the FitSizeSerializer singleton, which FitSize also uses to report missing fields.
        return FitSizeSerializer.INSTANCE;
    }
}
