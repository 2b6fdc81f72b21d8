/*
 * Has no state; serializer() returns DataImageStylesSerializer.INSTANCE as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class DataImageStylesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return DataImageStylesSerializer.INSTANCE;
    }
}
