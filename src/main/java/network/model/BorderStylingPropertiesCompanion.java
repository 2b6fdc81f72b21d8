/*
 * serializer() returns BorderStylingPropertiesSerializer.INSTANCE and keeps no fields of its own.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class BorderStylingPropertiesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return BorderStylingPropertiesSerializer.INSTANCE;
    }
}
