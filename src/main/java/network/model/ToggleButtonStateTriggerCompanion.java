/*
 * serializer() returns ToggleButtonStateTriggerSerializer.INSTANCE, typed as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ToggleButtonStateTriggerCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ToggleButtonStateTriggerSerializer.INSTANCE;
    }
}
