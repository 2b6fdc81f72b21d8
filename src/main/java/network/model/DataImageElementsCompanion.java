/*
 * serializer() hands out DataImageElementsSerializer.INSTANCE; the class keeps no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class DataImageElementsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return DataImageElementsSerializer.INSTANCE;
    }
}
