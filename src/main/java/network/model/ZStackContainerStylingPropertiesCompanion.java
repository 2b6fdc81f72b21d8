/*
 * serializer() returns ZStackContainerStylingPropertiesSerializer.INSTANCE, typed as a raw
 * KSerializer, with no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ZStackContainerStylingPropertiesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ZStackContainerStylingPropertiesSerializer.INSTANCE;
    }
}
