package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FitModeCompanion {

    @NotNull
    public final KSerializer<FitSize> serializer() {
        // Returns the FitSerializer2 singleton, which FitSize also uses to report missing fields.
        return FitSerializer2.INSTANCE;
    }
}
