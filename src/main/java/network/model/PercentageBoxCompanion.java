package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PercentageBoxCompanion {

    @NotNull
    public final KSerializer<PercentageBox> serializer() {
        // Returns the PercentageBoxSerializer singleton, which PercentageBox also uses to report
        // missing fields.
        return PercentageBoxSerializer.INSTANCE;
    }
}
