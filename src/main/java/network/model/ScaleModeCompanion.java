/*
 * Returns ScaleMode's serializer by casting its shared field to Lazy and reading the value, which
 * builds it on first use.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ScaleModeCompanion {

    @NotNull
    public final KSerializer<ScaleMode> serializer() {
        return (KSerializer) ((Lazy) ScaleMode.scaleModeSerializer).getValue();
    }
}
