/*
 * Returns CaptureMode's serializer by casting its shared field to Lazy and reading the value,
 * which builds it on first use.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class CaptureModeCompanion {

    @NotNull
    public final KSerializer<CaptureMode> serializer() {
        return (KSerializer) ((Lazy) CaptureMode.captureModeSerializer).getValue();
    }
}
