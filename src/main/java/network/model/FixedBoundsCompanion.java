package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FixedBoundsCompanion {

    @NotNull
    public final KSerializer<FixedBounds> serializer() {
        // Returns the FixedBoundsSerializer singleton, which FixedBounds also uses to report missing
        // fields.
        return FixedBoundsSerializer.INSTANCE;
    }
}
