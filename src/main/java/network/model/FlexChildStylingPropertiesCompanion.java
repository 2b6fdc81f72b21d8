/*
 * serializer() returns FlexChildStylingPropertiesSerializer.INSTANCE; this class keeps no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FlexChildStylingPropertiesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return FlexChildStylingPropertiesSerializer.INSTANCE;
    }
}
