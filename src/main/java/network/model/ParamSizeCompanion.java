/*
 * serializer() unwraps the kotlin Lazy in ParamSize.sizeSerializer and returns its value as the
 * ParamSize serializer.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ParamSizeCompanion
{
    @NotNull
    public final KSerializer<ParamSize> serializer() {
        return (KSerializer) ((Lazy) ParamSize.sizeSerializer).getValue();
    }
}
