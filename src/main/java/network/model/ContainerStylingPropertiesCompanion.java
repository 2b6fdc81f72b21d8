/*
 * serializer() returns ContainerStylingPropertiesSerializer.INSTANCE, typed as a raw KSerializer,
 * with no state kept here.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ContainerStylingPropertiesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ContainerStylingPropertiesSerializer.INSTANCE;
    }
}
